/*
 * Checks purchase restrictions before an item is added to the cart, and runs in the addCartItem
 * processor at priority 2000. The sku to check comes from the item request, either by sku id or as
 * the default sku of the requested product. Validation throws AddToCartException on the first rule
 * that fails, which stops the add; if no rule fails, the context is returned unchanged.
 * Per-customer limits count quantities from the customer's earlier checkout orders, which the
 * order service looks up.
 */
package io.lanrara.core.workflow.cart.add;

import io.lanrara.common.workflow.BaseActivity;
import io.lanrara.common.workflow.ProcessContext;
import io.lanrara.common.workflow.RegisterActivity;
import io.lanrara.core.workflow.cart.OrderOperationRequest;

import java.time.LocalDateTime;
import java.util.List;

import javax.annotation.Resource;

import org.dalnovan.common.web.BroadleafRequestCustomerResolverImpl;
import org.dalnovan.core.catalog.domain.Product;
import org.dalnovan.core.catalog.domain.Sku;
import org.dalnovan.core.catalog.domain.SkuRestriction;
import org.dalnovan.core.catalog.service.CatalogService;
import org.dalnovan.core.order.domain.CheckoutOrder;
import org.dalnovan.core.order.domain.Order;
import org.dalnovan.core.order.domain.OrderItem;
import org.dalnovan.core.order.service.OrderItemService;
import org.dalnovan.core.order.service.OrderService;
import org.dalnovan.core.order.service.ProductOptionValidationService;
import org.dalnovan.core.order.service.call.OrderItemRequestDTO;
import org.dalnovan.core.order.service.exception.AddToCartException;
import org.dalnovan.profile.core.domain.Customer;
import org.springframework.beans.factory.annotation.Value;

@RegisterActivity(value = "validateSkuRestriction",
        activities = @RegisterActivity.Activity(processor = "addCartItem", priority = 2000))
public class ValidateSkuRestriction extends BaseActivity<ProcessContext<OrderOperationRequest>> {


    @Value("${solr.index.use.sku:false}")
    protected boolean useSku;

    @Resource(name = "blOrderService")
    protected OrderService orderService;

    @Resource(name = "blCatalogService")
    protected CatalogService catalogService;

    @Resource(name = "blProductOptionValidationService")
    protected ProductOptionValidationService productOptionValidationService;

    @Resource(name = "blOrderItemService")
    protected OrderItemService orderItemService;

    @Override
    public ProcessContext<OrderOperationRequest> execute(ProcessContext<OrderOperationRequest> context) throws Exception {
        OrderOperationRequest request = context.getSeedData();
        OrderItemRequestDTO orderItemRequestDTO = request.getItemRequest();
        Sku sku = null;
        // Each id is looked up only when it is present, so either entity may stay null.
        if (orderItemRequestDTO.getSkuId() != null) {
            sku = catalogService.findSkuById(orderItemRequestDTO.getSkuId());
        }
        Product product = null;

        if (orderItemRequestDTO.getProductId() != null) {
            product = catalogService.findProductById(orderItemRequestDTO.getProductId());
        }

        // A found sku takes precedence over the product; when neither is found, no restriction is
        // checked and the add goes ahead.
        if (sku != null) {
            // A sku was selected, so validate that sku
                validate(request.getOrder(), sku, orderItemRequestDTO);
        } else if (product != null) {
                // Use the sku on the product
                validate(request.getOrder(), product.getDefaultSku(), orderItemRequestDTO);
        }
        return context;
    }

    /**
     * Rules are checked in a fixed order: payment-type restriction, registered-only, minimum,
     * maximum, daily limit, then cumulative limit.
     */
    private void validate(Order order, Sku sku, OrderItemRequestDTO dto) throws AddToCartException {
        // A product with any restricted payment type set can only be added to a CheckoutOrder; any
        // other order class is rejected, even when the sku has no SkuRestriction.
        if (sku.getProduct().getRestrictPaymentType() != null && !(order instanceof CheckoutOrder)) {
            throw new AddToCartException("즉시 구매만 가능한 상품입니다.");
        }
        SkuRestriction restriction = sku.getSkuRestriction();
        if (restriction != null) {
            // The current customer comes from the request customer resolver and is used only by
            // the registered-customer check and the per-customer limit checks.
            Customer customer = (Customer) BroadleafRequestCustomerResolverImpl.getRequestCustomerResolver().getCustomer();

            if (restriction.isRegisteredCustomerOnly()) {
                checkRegisteredCustomer(customer);
            }


            // Bounds are inclusive: with a minimum of 2, a quantity of 1 fails and a quantity of 2
            // passes.
            if (restriction.getMinOrderQuantity() != null && dto.getQuantity() < restriction.getMinOrderQuantity()) {
                throw new AddToCartException("최소 " + restriction.getMinOrderQuantity() + "개 이상 구매해야 하는 상품입니다.");
            }

            // With a maximum of 5, a quantity of 5 passes and a quantity of 6 fails.
            if (restriction.getMaxOrderQuantity() != null && dto.getQuantity() > restriction.getMaxOrderQuantity()) {
                throw new AddToCartException("한번에 " + restriction.getMaxOrderQuantity() + "개 이상 구매할 수 없는 상품입니다.");
            }

            // Needs a registered customer. The quantity already bought today plus the requested
            // quantity may not pass the limit. With a limit of 3 and 2 already bought, adding 1
            // passes and adding 2 is rejected; with 3 bought, any add is rejected.
            if (restriction.getMaxOrderQuantityForDay() != null) {
                checkRegisteredCustomer(customer);
                // count what this customer has already bought of this sku today
                List<Order> orders = orderService.getBoughtSkuCheckoutOrders(customer, LocalDateTime.now(), sku);
                int orderedCount = getOrderedCountBySku(sku, orders);
                if (orderedCount + dto.getQuantity() > restriction.getMaxOrderQuantityForDay()) {
                    throw new AddToCartException("회원 당 하루에 " + restriction.getMaxOrderQuantityForDay() + "개 이상 구매할 수 없는 상품입니다.");
                }
            }

            if (restriction.getTotalOrderQuantity() != null) {
                // The cumulative limit also requires a registered customer, and it is checked
                // again here so it still applies when no daily limit is set.
                checkRegisteredCustomer(customer);
                // Same count as the daily check but without a date, compared with the requested
                // quantity against the cumulative limit by the same rule.
                List<Order> orders = orderService.getBoughtSkuCheckoutOrders(customer, null, sku);
                int orderedCount = getOrderedCountBySku(sku, orders);
                if (orderedCount + dto.getQuantity() > restriction.getTotalOrderQuantity()) {
                    throw new AddToCartException("회원 당 누적으로 "+ restriction.getTotalOrderQuantity() + "개 이상 구매할 수 없는 상품입니다.");
                }
            }
        }
    }


    /**
     * Sums the quantities of every item, across all given orders, whose sku id matches the
     * restricted sku; an empty list gives 0. For example, orders holding 2 and 1 units of the sku
     * plus 4 units of another sku give 3.
     */
    private int getOrderedCountBySku(Sku sku, List<Order> orders) {
        int orderedCount = 0;
        for (Order order : orders) {
            for (OrderItem item : order.getOrderItems()) {
                // Items are matched by the sku that the order item service resolves for them,
                // compared by id.
                Sku itemSku = orderItemService.getValidSkuFromOrderItem(item);
                if (sku.getId().equals(itemSku.getId())) {
                    orderedCount += item.getQuantity();
                }
            }
        }
        return orderedCount;
    }

    /**
     * The registered-only, daily and cumulative checks all share this method, so a guest fails
     * whichever of them runs first.
     */
    private void checkRegisteredCustomer(Customer customer) throws AddToCartException {
        if (!customer.isRegistered()) {
            throw new AddToCartException("등록된 회원만 구매 가능한 상품입니다.");
        }
    }
}
