// Stand-in for the framework's class of the same name: the fulfillment group item entity.
package org.dalnovan.core.order.domain;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;
import org.dalnovan.core.order.service.type.FulfillmentGroupStatusType;

@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_FULFILLMENT_GROUP_ITEM")
@Getter
@Setter
public class FulfillmentGroupItemImpl implements FulfillmentGroupItem {

    @Id
    @GeneratedValue
    @Column(name = "FULFILLMENT_GROUP_ITEM_ID")
    protected Long id;

    @ManyToOne(targetEntity = FulfillmentGroupImpl.class)
    @JoinColumn(name = "FULFILLMENT_GROUP_ID")
    protected FulfillmentGroup fulfillmentGroup;

    @ManyToOne(targetEntity = OrderItemImpl.class)
    @JoinColumn(name = "ORDER_ITEM_ID")
    protected OrderItem orderItem;

    @Column(name = "QUANTITY")
    protected int quantity;

    @Column(name = "CLONED_ID")
    protected Long clonedId;

    @Column(name = "STATUS")
    protected String status;

    public FulfillmentGroupStatusType getStatus() {
        return FulfillmentGroupStatusType.getInstance(FulfillmentGroupStatusType.class, status);
    }

    @Override
    public void setStatus(final FulfillmentGroupStatusType status) {
        this.status = status == null ? null : status.getType();
    }
}
