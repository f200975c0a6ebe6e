/*
 * JPA entity for a group of locations. The locations point back at it through their sharedLocation
 * field, and the sites it is shared with are rows of the site link entity. Both lists here are
 * inverse sides (mappedBy), so changing them alone does not change what is stored; the links are
 * written from the other entities.
 */
package io.lanrara.core.location.domain;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.Table;

@Entity
@Table(name = "T_SHARED_LOCATION")
public class SharedLocationImpl implements SharedLocation {

    @Id
    @GeneratedValue
    @Column(name = "SHARED_ID")
    protected Long id;

    @Column(name = "NAME")
    protected String name;

    /**
     * A SharedType key; GLOBAL shares the locations with every site.
     */
    @Column(name = "SHARED_TYPE")
    protected String sharedType;

    /**
     * Initialized empty so a new, unsaved group never returns a null list.
     */
    @OneToMany(targetEntity = LocationImpl.class, mappedBy = "sharedLocation")
    protected List<Location> locations = new ArrayList<>();

    @OneToMany(targetEntity = SharedLocationSiteXrefImpl.class, mappedBy = "sharedLocation")
    protected List<SharedLocationSiteXref> sharedLocationSiteXrefs = new ArrayList<>();

    /**
     * Stores the given string as is; no check against the known shared types is made here.
     */
    public void setSharedType(final String sharedType) {
        this.sharedType = sharedType;
    }
}
