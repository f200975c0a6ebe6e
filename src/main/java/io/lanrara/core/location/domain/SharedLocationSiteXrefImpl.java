/*
 * JPA entity for one row linking a shared location group to a site. It owns the relation whose
 * inverse list is SharedLocationImpl.sharedLocationSiteXrefs, so persisting these rows is what
 * shares a group with a site.
 */
package io.lanrara.core.location.domain;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.dalnovan.common.site.domain.Site;
import org.dalnovan.common.site.domain.SiteImpl;

@Entity
@Table(name = "T_SHARED_LOCATION_SITE_XREF")
public class SharedLocationSiteXrefImpl implements SharedLocationSiteXref {

    @Id
    @GeneratedValue
    @Column(name = "XREF_ID")
    protected Long id;

    @ManyToOne(targetEntity = SharedLocationImpl.class, optional = false)
    @JoinColumn(name = "SHARED_ID")
    protected SharedLocation sharedLocation;

    @ManyToOne(targetEntity = SiteImpl.class, optional = false)
    @JoinColumn(name = "SITE_ID")
    protected Site site;

    /**
     * No-argument constructor that JPA needs to create the entity when it loads rows.
     */
    public SharedLocationSiteXrefImpl() {
    }

    /**
     * Sets both required ends in one step; the id stays null until the row is persisted.
     */
    public SharedLocationSiteXrefImpl(final SharedLocation sharedLocation, final Site site) {
        this.sharedLocation = sharedLocation;
        this.site = site;
    }
}
