/*
 * Persists one parent-to-child link between two locations in T_LOCATION_XREF, together with the
 * priority used to order a parent's children. Both ends are required many-to-one references to
 * LocationImpl, and LocationImpl.locationXrefs maps the parentLocation side of this link.
 */
package io.lanrara.core.location.domain;

import io.lanrara.common.jpa.domain.annotation.Description;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.dalnovan.common.presentation.AdminPresentationClass;
import org.dalnovan.common.presentation.PopulateToOneFieldsEnum;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.Parameter;

@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_LOCATION_XREF")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE, region = Location.CACHE_REGION_NAME)
@AdminPresentationClass(friendlyName = "LocationXrefImpl", populateToOneFields = PopulateToOneFieldsEnum.TRUE)
public class LocationXrefImpl implements LocationXref {

    /**
     * Ids come from the table-based IdOverrideTableGenerator under the segment value
     * LocationXrefImpl, not from a database identity column.
     */
    @Id
    @GeneratedValue(generator= "LocationXrefId")
    @GenericGenerator(
        name="LocationXrefId",
        strategy="org.dalnovan.common.persistence.IdOverrideTableGenerator",
        parameters = {
            @Parameter(name="segment_value", value="LocationXrefImpl"),
            @Parameter(name="entity_name", value="io.lanrara.core.location.domain.LocationXrefImpl")
        }
    )
	@Column(name = "LOCATION_XREF_ID")
	@Description(name="ID", comment="시퀀스 ID")
    protected Long id;

    /**
     * optional=false makes the parent mandatory. Only REFRESH cascades, so the parent location
     * must already be persisted before this xref is saved.
     */
    @ManyToOne(targetEntity = LocationImpl.class, optional = false, cascade = CascadeType.REFRESH)
    @JoinColumn(name = "PARENT_LOCATION_ID")
    protected Location parentLocation;

    /**
     * Rules match the parent side: the child is required and must already exist, and refreshing
     * the xref also refreshes the child.
     */
    @ManyToOne(targetEntity = LocationImpl.class, optional = false, cascade = CascadeType.REFRESH)
    @JoinColumn(name = "CHILD_LOCATION_ID")
    protected Location childLocation;

    /**
     * Holds the value that LocationImpl.locationXrefs is ordered by on load and passes to
     * PriorityComparator in getChildLocations.
     */
    @Column(name = "PRIORITY")
    protected Integer priority;

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public Location getParentLocation() {
        return parentLocation;
    }

    @Override
    public Location getChildLocation() {
        return childLocation;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public void setParentLocation(Location parentLocation) {
        this.parentLocation = parentLocation;
    }

    @Override
    public void setChildLocation(Location childLocation) {
        this.childLocation = childLocation;
    }

    @Override
    public Integer getPriority() {
        return priority;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }
}
