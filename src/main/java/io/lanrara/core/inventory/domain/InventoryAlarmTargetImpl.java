/*
 * Maps a sku whose restock alarms are waiting to be sent, with a flag that marks it sent. The
 * named query BC_INVENTORY_ALARM_TARGET_SUCCESS sets that flag for a batch of target ids in one
 * bulk update, without touching entities already loaded.
 */
package io.lanrara.core.inventory.domain;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;
import org.dalnovan.core.catalog.domain.Sku;
import org.dalnovan.core.catalog.domain.SkuImpl;

/**
 * A restock alarm target; sent starts false, because the DAO looks for sent = false.
 */
@Entity
@Table(name = "T_INVENTORY_ALARM_TARGET")
@NamedQuery(name = "BC_INVENTORY_ALARM_TARGET_SUCCESS", query = "UPDATE io.lanrara.core.inventory.domain.InventoryAlarmTargetImpl target"
        + " SET target.sent = :sent WHERE target.id IN (:targetIds)")
@Getter
@Setter
public class InventoryAlarmTargetImpl implements InventoryAlarmTarget {

    @Id
    @GeneratedValue
    @Column(name = "TARGET_ID")
    protected Long id;

    @ManyToOne(targetEntity = SkuImpl.class, optional = false)
    @JoinColumn(name = "SKU_ID")
    protected Sku sku;

    /**
     * The column forbids null, so the Java default also lets a new target be inserted without any
     * explicit value.
     */
    @Column(name = "IS_SENT", nullable = false)
    protected Boolean sent = false;
}
