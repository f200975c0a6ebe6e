// Stand-in for the framework's class of the same name: reads the host's sites.
package org.dalnovan.common.site.service;

import java.util.List;

import org.dalnovan.common.site.domain.Site;

public interface SiteService {

    /**
     * The sites that customers shop on: every site but the admin ones.
     */
    List<Site> getFrontSiteOnly();
}
