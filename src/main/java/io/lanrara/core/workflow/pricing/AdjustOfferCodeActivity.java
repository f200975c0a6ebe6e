/*
 * Registered in the "pricing" processor at priority 10000, it removes the order's added offer
 * codes whose offer is not among the unique offers the offer service reports for the order. The
 * remaining codes are added back in their original order.
 */
package io.lanrara.core.workflow.pricing;

import io.lanrara.common.workflow.BaseActivity;
import io.lanrara.common.workflow.ProcessContext;
import io.lanrara.common.workflow.RegisterActivity;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections4.CollectionUtils;
import org.dalnovan.core.offer.domain.Offer;
import org.dalnovan.core.offer.domain.OfferCode;
import org.dalnovan.core.offer.service.OfferService;
import org.dalnovan.core.order.domain.Order;
import org.dalnovan.core.order.service.OrderService;
import org.springframework.beans.factory.annotation.Autowired;

@RegisterActivity(
        value = "adjustOfferCodeActivity",
        activities = {
                @RegisterActivity.Activity(
                        processor = "pricing",
                        priority = 10000
                )
        }
)
public class AdjustOfferCodeActivity extends BaseActivity<ProcessContext<Order>> {
    @Resource(name = "blOfferService")
    protected OfferService offerService;

    @Autowired
    protected OrderService orderService;

    @Override
    public ProcessContext<Order> execute(ProcessContext<Order> context) throws Exception {
        Order order = context.getSeedData();
        List<OfferCode> addedOfferCodes = order.getAddedOfferCodes();
        Set<Offer> uniqueOffers = offerService.getUniqueOffersFromOrder(order);
        // The filtered codes are collected into a new list before the order's list is cleared, so
        // clearing does not lose them. For example, codes A for offer 1 and B for offer 2, with
        // unique offers {1}, keep only A. Matching uses the Offer's equals and hashCode through
        // Set.contains.
        List<OfferCode> newAddedOfferCodes = CollectionUtils.emptyIfNull(addedOfferCodes)
                .stream()
                .filter(addedOfferCode -> uniqueOffers.contains(addedOfferCode.getOffer()))
                .collect(Collectors.toList());

        order.getAddedOfferCodes().clear();
        // Codes are re-added one by one through addOfferCode rather than by putting a list back in
        // place.
        newAddedOfferCodes.forEach(order::addOfferCode);

        return context;
    }
}
