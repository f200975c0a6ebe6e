/*
 * A stored hourly row holding the quantity and sale-price total of fulfilled items, which
 * summarize reads back as sums of quantity and itemTotal.
 */
package io.lanrara.core.statistic.domain;

import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@Entity
@Table(name = "T_STATISTIC_FULFILLED_ITEM")
public class FulfilledItemSummaryImpl extends OrderStatisticImpl implements FulfilledItemSummary {

    @Id
    @GeneratedValue
    @Column(name = "SUMMARY_ID")
    protected Long id;

    @Column(name = "QUANTITY")
    protected Integer quantity;

    /**
     * Same precision and scale as the inherited total columns.
     */
    @Column(name = "ITEM_TOTAL", precision = 19, scale = 5)
    protected BigDecimal itemTotal;
}
