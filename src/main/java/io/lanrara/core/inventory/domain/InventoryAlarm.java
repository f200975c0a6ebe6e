package io.lanrara.core.inventory.domain;

import java.io.Serializable;

import org.dalnovan.core.catalog.domain.Sku;

/**
 * A customer's request to be told when a sku is back in stock.
 */
public interface InventoryAlarm extends Serializable {

    Long getId();

    Sku getSku();
}
