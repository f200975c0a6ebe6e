/*
 * Maps a customer's restock alarm for one sku: how and where it is sent, when it was sent, and
 * whether sending succeeded. Lombok generates getters and setters for every field. The named query
 * BC_INVENTORY_ALARM_RESULT stamps sentAt and success on a batch of alarm ids in one bulk update.
 * Such an update bypasses entities already loaded, so in-memory instances keep their old values
 * until they are reloaded.
 */
package io.lanrara.core.inventory.domain;

import java.time.LocalDateTime;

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
import org.dalnovan.profile.core.domain.Customer;
import org.dalnovan.profile.core.domain.CustomerImpl;

/**
 * A restock alarm; sentAt stays null until the alarm is sent, and success tells how sending went.
 */
@Entity
@Table(name = "T_INVENTORY_ALARM")
@NamedQuery(name = "BC_INVENTORY_ALARM_RESULT", query = "UPDATE io.lanrara.core.inventory.domain.InventoryAlarmImpl alarm"
        + " SET alarm.sentAt = :sentAt, alarm.success = :success WHERE alarm.id IN (:alarmIds)")
@Getter
@Setter
public class InventoryAlarmImpl implements InventoryAlarm {

    @Id
    @GeneratedValue
    @Column(name = "ALARM_ID")
    protected Long id;

    /**
     * Both the customer and the sku are required links, so an alarm cannot be saved without them.
     */
    @ManyToOne(targetEntity = CustomerImpl.class, optional = false)
    @JoinColumn(name = "CUSTOMER_ID")
    protected Customer customer;

    @ManyToOne(targetEntity = SkuImpl.class, optional = false)
    @JoinColumn(name = "SKU_ID")
    protected Sku sku;

    @Column(name = "NOTIFICATION_TYPE")
    protected String notificationType;

    /**
     * Where the alarm goes; how it is read depends on notificationType.
     */
    @Column(name = "TARGET")
    protected String target;

    @Column(name = "SENT_AT")
    protected LocalDateTime sentAt;

    /**
     * A Boolean with no default, so it stays null until a result is recorded.
     */
    @Column(name = "IS_SUCCESS")
    protected Boolean success;
}
