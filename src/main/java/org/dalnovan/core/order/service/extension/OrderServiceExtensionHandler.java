/*
 * Declares the hooks that order and cart services can hand to extension handlers: named-cart
 * creation, cart, quantity, add-to-cart and checkout pre-validation, finding a customer's cart,
 * attaching data to an order, counting orders, and refreshing a checkout order. Each hook has a
 * default that returns NOT_HANDLED and does nothing else. An implementation therefore overrides
 * only the hooks it needs. Handlers report whether they acted through the returned status, and
 * some hooks also take an ExtensionResultHolder for a result.
 */
package org.dalnovan.core.order.service.extension;

import org.dalnovan.common.extension.ExtensionHandler;
import org.dalnovan.common.extension.ExtensionResultHolder;
import org.dalnovan.common.extension.ExtensionResultStatusType;
import org.dalnovan.core.order.domain.CheckoutOrder;
import org.dalnovan.core.order.domain.Order;
import org.dalnovan.core.order.domain.dto.OrderCounterDTO;
import org.dalnovan.core.order.service.call.OrderItemRequestDTO;
import org.dalnovan.core.order.service.exception.AddToCartException;
import org.dalnovan.core.pricing.service.exception.PricingException;
import org.dalnovan.profile.core.domain.Customer;

public interface OrderServiceExtensionHandler extends ExtensionHandler{

    /**
     * Defaults to true, so a handler counts as enabled unless it overrides this.
     */
    default boolean isEnabled() {
        return true;
    }

    /**
     * Attaches additional data to a new named cart of the given customer.
     */
    default ExtensionResultStatusType attachAdditionalDataToNewNamedCart(Customer customer, Order cart) {
        // Leaves the customer and cart untouched. An overriding handler must return a status other
        // than NOT_HANDLED to signal that it attached anything.
        return ExtensionResultStatusType.NOT_HANDLED;
    }

    default ExtensionResultStatusType preValidateCartOperation(Order cart, ExtensionResultHolder erh) {
        return ExtensionResultStatusType.NOT_HANDLED;
    }

    default ExtensionResultStatusType preValidateUpdateQuantityOperation(Order cart, OrderItemRequestDTO dto, ExtensionResultHolder erh) {
        return ExtensionResultStatusType.NOT_HANDLED;
    }

    default ExtensionResultStatusType attachAdditionalDataToOrder(Order order, boolean priceOrder) {
        return ExtensionResultStatusType.NOT_HANDLED;
    }

    default ExtensionResultStatusType findCartForCustomerWithEnhancements(Customer customer, ExtensionResultHolder erh) {
        return ExtensionResultStatusType.NOT_HANDLED;
    }

    /**
     * Overload of the hook above that also receives a candidate cart. The two are separate
     * methods, so overriding one does not change the default of the other.
     */
    default ExtensionResultStatusType findCartForCustomerWithEnhancements(Customer customer, Order candidateCart, ExtensionResultHolder erh) {
        return ExtensionResultStatusType.NOT_HANDLED;
    }

    default ExtensionResultStatusType preValidateCheckoutOperation(Order checkout, ExtensionResultHolder<Order> erh) {
        return ExtensionResultStatusType.NOT_HANDLED;
    }

    /**
     * The default never throws, but the declared AddToCartException lets an override reject the
     * add operation by throwing instead of returning a status.
     */
    default ExtensionResultStatusType preValidateAddCartOperation(Order order, OrderItemRequestDTO orderItemRequestDTO) throws AddToCartException {
        return ExtensionResultStatusType.NOT_HANDLED;
    }

    /**
     * The default ignores all three arguments, so a null days value or customer is harmless unless
     * an override reads them.
     */
    default ExtensionResultStatusType getOrderCounter(ExtensionResultHolder<OrderCounterDTO> erh, Customer customer, Integer days) {
        return ExtensionResultStatusType.NOT_HANDLED;
    }

    /**
     * The default does no pricing work, so the declared PricingException can only come from an
     * override.
     */
    default ExtensionResultStatusType refreshCheckoutOrderIfNeeded(ExtensionResultHolder<CheckoutOrder> erh, CheckoutOrder checkout, Customer customer) throws PricingException {
        return ExtensionResultStatusType.NOT_HANDLED;
    }
}
