/*
 * Carries an inventory alarm request (customer, SKU, notification type and target), filled by
 * chained with-methods that each set one field and return the same instance, plus an optional
 * ErrorDTO whose status decides isError.
 */
package io.lanrara.core.inventory.domain.dto;

import io.lanrara.common.exception.error.ErrorDTO;

import java.io.Serializable;

import lombok.Getter;
import org.apache.http.HttpStatus;
import org.dalnovan.profile.core.domain.Customer;

@Getter
public class InventoryAlarmForm implements Serializable {
    protected Long inventoryAlarmId;
    protected Customer customer;
    protected Long skuId;
    protected String notificationType;
    protected String target;
    protected ErrorDTO error;

    public InventoryAlarmForm withInventoryAlarmId(Long inventoryAlarmId) {
        this.inventoryAlarmId = inventoryAlarmId;
        return this;
    }

    public InventoryAlarmForm withCustomer(Customer customer) {
        this.customer = customer;
        return this;
    }

    public InventoryAlarmForm withSkuId(Long skuId) {
        this.skuId = skuId;
        return this;
    }

    public InventoryAlarmForm withNotificationType(String notificationType) {
        this.notificationType = notificationType;
        return this;
    }

    public InventoryAlarmForm withTarget(String target) {
        this.target = target;
        return this;
    }

    /**
     * Only statuses above 203 count as errors, so an ErrorDTO with status 200 or 203 gives false
     * while 404 gives true; a null error also gives false.
     */
    public boolean isError() {
        return error != null && error.getStatus() > HttpStatus.SC_NON_AUTHORITATIVE_INFORMATION;
    }

    public InventoryAlarmForm withErrorDTO(ErrorDTO error){
        this.error = error;
        return this;
    }
}
