// Stand-in for the framework's class of the same name: the claim item to fulfillment group item entity.
package org.dalnovan.core.order.domain;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

@Entity
@Table(name = "T_CLAIM_ITEM_FG_ITEM_XREF")
@Getter
@Setter
public class ClaimItemFGItemXrefImpl implements ClaimItemFGItemXref {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue
    @Column(name = "CLAIM_ITEM_FG_ITEM_XREF_ID")
    protected Long id;

    @ManyToOne(targetEntity = ClaimItemImpl.class)
    @JoinColumn(name = "CLAIM_ITEM_ID")
    protected ClaimItem claimItem;

    @ManyToOne(targetEntity = FulfillmentGroupItemImpl.class)
    @JoinColumn(name = "FULFILLMENT_GROUP_ITEM_ID")
    protected FulfillmentGroupItem fulfillmentGroupItem;

    @Column(name = "QUANTITY")
    protected int quantity;
}
