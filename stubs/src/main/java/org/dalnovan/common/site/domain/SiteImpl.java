// Stand-in for the framework's class of the same name: the site entity.
package org.dalnovan.common.site.domain;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.CollectionTable;
import javax.persistence.Column;
import javax.persistence.ElementCollection;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

@Entity
@Table(name = "T_SITE")
@Getter
@Setter
public class SiteImpl implements Site {

    @Id
    @GeneratedValue
    @Column(name = "SITE_ID")
    protected Long id;

    @Column(name = "IS_ADMIN")
    protected boolean admin;

    @ElementCollection
    @CollectionTable(name = "T_SITE_SHARE", joinColumns = @JoinColumn(name = "SITE_ID"))
    @Column(name = "SHARE_SITE_ID")
    protected List<Long> siteShareSiteIds = new ArrayList<>();

    @ManyToOne(targetEntity = SiteImpl.class)
    @JoinColumn(name = "SITE_MARKER_ID")
    protected Site siteMarker;
}
