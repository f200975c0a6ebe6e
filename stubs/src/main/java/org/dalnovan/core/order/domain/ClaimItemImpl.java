// Stand-in for the framework's class of the same name: the claim item entity.
package org.dalnovan.core.order.domain;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

@Entity
@Table(name = "T_CLAIM_ITEM")
@Getter
@Setter
public class ClaimItemImpl implements ClaimItem {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue
    @Column(name = "CLAIM_ITEM_ID")
    protected Long id;

    @ManyToOne(targetEntity = ClaimImpl.class)
    @JoinColumn(name = "CLAIM_ID")
    protected Claim claim;

    @ManyToOne(targetEntity = OrderItemImpl.class)
    @JoinColumn(name = "ORDER_ITEM_ID")
    protected OrderItem orderItem;

    @Column(name = "QUANTITY")
    protected int quantity;

    @Column(name = "USING_ORDER_ITEM")
    protected boolean usingOrderItem;

    @OneToMany(targetEntity = ClaimItemFGItemXrefImpl.class, mappedBy = "claimItem", cascade = CascadeType.ALL)
    protected List<ClaimItemFGItemXref> claimItemFGItemXrefs = new ArrayList<>();
}
