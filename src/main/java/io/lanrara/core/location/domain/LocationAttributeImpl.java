/*
 * JPA entity storing one name and value pair of a location in its own row, tied to the location by
 * a required many-to-one reference.
 */
package io.lanrara.core.location.domain;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * A location's attribute, keyed by its name within the location.
 */
@Entity
@Table(name = "T_LOCATION_ATTRIBUTE")
public class LocationAttributeImpl implements LocationAttribute {

    @Id
    @GeneratedValue
    @Column(name = "LOCATION_ATTRIBUTE_ID")
    protected Long id;

    /**
     * Required column; the value beside it may be null.
     */
    @Column(name = "NAME", nullable = false)
    protected String name;

    @Column(name = "ATTR_VALUE")
    protected String value;

    /**
     * Required owning location; the mapping targets the concrete entity because the field uses the
     * interface.
     */
    @ManyToOne(targetEntity = LocationImpl.class, optional = false)
    @JoinColumn(name = "LOCATION_ID")
    protected Location location;
}
