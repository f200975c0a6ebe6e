/*
 * Runs the pricing workflow bean on an unsaved order that holds four fulfillment groups and two
 * offer codes, then checks what it writes back. group and code build the parts, and adjustment
 * links a group to an offer. The assertions show that the order's fulfillment charges are summed
 * from the groups and the discriminate prices are summed apart from them. They also show that a
 * group's fulfillment price is taken from its option, and that only codes whose offer has an
 * adjustment are kept as added codes.
 */
package io.lanrara.core.workflow.pricing;

import static org.assertj.core.api.Assertions.assertThat;

import io.lanrara.common.workflow.Processor;

import java.math.BigDecimal;

import org.dalnovan.common.money.Money;
import org.dalnovan.core.offer.domain.FulfillmentGroupAdjustment;
import org.dalnovan.core.offer.domain.Offer;
import org.dalnovan.core.offer.domain.OfferCodeImpl;
import org.dalnovan.core.offer.domain.OfferImpl;
import org.dalnovan.core.order.domain.FulfillmentGroup;
import org.dalnovan.core.order.domain.FulfillmentGroupImpl;
import org.dalnovan.core.order.domain.FulfillmentOptionImpl;
import org.dalnovan.core.order.domain.OrderImpl;
import org.dalnovan.host.HostApplication;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.ApplicationContext;

@SpringBootTest(classes = HostApplication.class)
class PricingWorkflowTest {

    @Autowired
    ApplicationContext applicationContext;

    /**
     * A null optionPrice leaves the group without a fulfillment option; in either case the group
     * is added to the order's groups.
     */
    FulfillmentGroupImpl group(final OrderImpl order, final String optionPrice) {
        final FulfillmentGroupImpl group = new FulfillmentGroupImpl();
        if (optionPrice != null) {
            final FulfillmentOptionImpl option = new FulfillmentOptionImpl();
            option.setPrice(new Money(optionPrice));
            group.setFulfillmentOption(option);
        }
        order.getFulfillmentGroups().add(group);
        return group;
    }

    OfferCodeImpl code(final Offer offer) {
        final OfferCodeImpl code = new OfferCodeImpl();
        code.setOffer(offer);
        return code;
    }

    /**
     * A hand-written adjustment whose getOffer answers the given offer; getFulfillmentGroup
     * answers null, and init and the setters do nothing.
     */
    FulfillmentGroupAdjustment adjustment(final Offer offer) {
        return new FulfillmentGroupAdjustment() {
            @Override
            public Offer getOffer() {
                return offer;
            }

            @Override
            public FulfillmentGroup getFulfillmentGroup() {
                return null;
            }

            @Override
            public void init(final FulfillmentGroup fg, final Offer offer, final String reason) {
            }

            @Override
            public void setValue(final Money value) {
            }

            @Override
            public void setFulfillmentGroup(final FulfillmentGroup fulfillmentGroup) {
            }
        };
    }

    @Test
    void pricingSumsTheGroupPricesAndKeepsTheCodesOfAppliedOffers() throws Exception {
        final OrderImpl order = new OrderImpl();
        final FulfillmentGroupImpl shipped = group(order, "3000");
        final FulfillmentGroupImpl island = group(order, "2500");
        island.setDiscriminatePrice(new Money("5000"));
        // With the shipping override set, the fulfillment price of 1000 counts and the option
        // price of 9999 does not.
        final FulfillmentGroupImpl overridden = group(order, "9999");
        overridden.setShippingOverride(true);
        overridden.setFulfillmentPrice(new Money("1000"));
        // A group without an option adds nothing to the charges.
        group(order, null);

        final OfferImpl applied = new OfferImpl();
        final OfferImpl notApplied = new OfferImpl();
        shipped.getFulfillmentGroupAdjustments().add(adjustment(applied));
        final OfferCodeImpl appliedCode = code(applied);
        order.addOfferCode(appliedCode);
        // notApplied has no adjustment on any group, so its code must not be kept.
        order.addOfferCode(code(notApplied));

        applicationContext.getBean("pricing", Processor.class).doActivities(order);

        // 6500 = 3000 (shipped) + 2500 (island) + 1000 (overridden) + 0 (no option); the island's
        // discriminate price of 5000 is not part of this sum.
        assertThat(order.getTotalFulfillmentCharges()).isEqualTo(new Money(new BigDecimal("6500")));
        assertThat(order.getTotalDiscriminatePrice()).isEqualTo(new Money("5000"));
        // The island had no fulfillment price set, so it now carries its option price.
        assertThat(island.getFulfillmentPrice()).isEqualTo(new Money("2500"));
        assertThat(order.getAddedOfferCodes()).containsExactly(appliedCode);
    }
}
