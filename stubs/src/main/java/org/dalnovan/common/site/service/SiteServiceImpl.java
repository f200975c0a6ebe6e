// Stand-in for the framework's class of the same name: the site service bean blSiteService, over JPA.
package org.dalnovan.common.site.service;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.dalnovan.common.site.domain.Site;
import org.springframework.stereotype.Service;

@Service("blSiteService")
public class SiteServiceImpl implements SiteService {

    @PersistenceContext
    protected EntityManager em;

    @Override
    public List<Site> getFrontSiteOnly() {
        return em.createQuery("select s from SiteImpl s where s.admin = false order by s.id", Site.class).getResultList();
    }
}
