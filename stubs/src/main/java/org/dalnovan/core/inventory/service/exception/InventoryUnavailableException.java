// Stand-in for the framework's class of the same name: there is not enough stock of a sku for a request.
package org.dalnovan.core.inventory.service.exception;

public class InventoryUnavailableException extends Exception {

    private static final long serialVersionUID = 1L;

    protected final Long skuId;

    protected final Integer quantityRequested;

    protected final Integer quantityAvailable;

    public InventoryUnavailableException(final String message, final Long skuId, final Integer quantityRequested,
            final Integer quantityAvailable) {
        super(message);
        this.skuId = skuId;
        this.quantityRequested = quantityRequested;
        this.quantityAvailable = quantityAvailable;
    }
}
