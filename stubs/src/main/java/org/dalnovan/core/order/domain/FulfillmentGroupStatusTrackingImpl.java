// Stand-in for the framework's class of the same name: the status tracking entity.
package org.dalnovan.core.order.domain;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.dalnovan.core.order.service.type.FulfillmentGroupStatusType;

@Entity
@Table(name = "T_FULFILLMENT_GROUP_STATUS_TRACKING")
public class FulfillmentGroupStatusTrackingImpl implements FulfillmentGroupStatusTracking {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue
    @Column(name = "TRACKING_ID")
    protected Long id;

    @Column(name = "STATUS")
    protected String status;

    @Column(name = "MESSAGE")
    protected String message;

    @ManyToOne(targetEntity = FulfillmentGroupImpl.class)
    @JoinColumn(name = "FULFILLMENT_GROUP_ID")
    protected FulfillmentGroup fulfillmentGroup;

    @Override
    public void setStatus(final FulfillmentGroupStatusType status) {
        this.status = status == null ? null : status.getType();
    }

    @Override
    public void setMessage(final String message) {
        this.message = message;
    }

    @Override
    public void setFulfillmentGroup(final FulfillmentGroup fulfillmentGroup) {
        this.fulfillmentGroup = fulfillmentGroup;
    }
}
