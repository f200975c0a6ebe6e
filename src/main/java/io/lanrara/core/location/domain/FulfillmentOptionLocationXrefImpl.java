/*
 * JPA entity for one row of the link table between fulfillment options and locations. Each row
 * joins exactly one fulfillment option to one location through two required many-to-one
 * references, and carries an archived flag. The id is generated on persist, and both ends must be
 * set before then because optional = false marks them as required.
 */
package io.lanrara.core.location.domain;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.dalnovan.core.order.domain.FulfillmentOption;
import org.dalnovan.core.order.domain.FulfillmentOptionImpl;

/**
 * Links a fulfillment option to a location that serves it.
 */
@Entity
@Table(name = "T_FULFILLMENT_OPTION_LOCATION_XREF")
public class FulfillmentOptionLocationXrefImpl implements FulfillmentOptionLocationXref {

    /**
     * Filled in by the persistence provider when the row is persisted; null until then.
     */
    @Id
    @GeneratedValue
    @Column(name = "XREF_ID")
    protected Long id;

    /**
     * Required end; the concrete entity class is named because the field is typed by its
     * interface.
     */
    @ManyToOne(targetEntity = FulfillmentOptionImpl.class, optional = false)
    @JoinColumn(name = "FULFILLMENT_OPTION_ID")
    protected FulfillmentOption fulfillmentOption;

    /**
     * Required end, mapped to the concrete location entity for the same reason as the option
     * above.
     */
    @ManyToOne(targetEntity = LocationImpl.class, optional = false)
    @JoinColumn(name = "LOCATION_ID")
    protected Location location;

    /**
     * Boxed, so it stays null until a caller sets it; the class gives it no default.
     */
    @Column(name = "IS_ARCHIVED")
    protected Boolean archived;

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public FulfillmentOption getFulfillmentOption() {
        return fulfillmentOption;
    }

    @Override
    public void setFulfillmentOption(final FulfillmentOption fulfillmentOption) {
        this.fulfillmentOption = fulfillmentOption;
    }

    @Override
    public Location getLocation() {
        return location;
    }

    @Override
    public void setLocation(final Location location) {
        this.location = location;
    }

    @Override
    public void setArchived(final Boolean archived) {
        this.archived = archived;
    }
}
