/*
 * Checks that an offer's information object builds an offer and can be built back from one, and
 * which fields each direction is expected to carry. Forward, most fields reach the offer, but
 * value and image URL are expected unset and the qualifying criteria set is expected to be the
 * same instance. Backward, the info keeps a reference to the offer it came from. A second test
 * pins down when two customer offers are equal.
 */
package org.dalnovan.core.offer.domain;

import static org.assertj.core.api.Assertions.assertThat;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.Map;
import java.util.Set;

import org.dalnovan.common.money.Money;
import org.dalnovan.core.offer.service.type.OfferDiscountType;
import org.dalnovan.core.offer.service.type.OfferItemRestrictionRuleType;
import org.dalnovan.core.offer.service.type.OfferType;
import org.dalnovan.host.HostApplication;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.context.SpringBootTest;

@SpringBootTest(classes = HostApplication.class)
class OfferInfoTest {

    /**
     * Type values made for this test; the built offer is expected to hand these same values back.
     */
    static final OfferType ORDER_OFFER = new OfferType(1, "OFFER_INFO_TEST_ORDER", "Order");

    static final OfferDiscountType AMOUNT_OFF = new OfferDiscountType(1, "OFFER_INFO_TEST_AMOUNT_OFF", "Amount Off");

    static final OfferItemRestrictionRuleType NONE = new OfferItemRestrictionRuleType(1, "OFFER_INFO_TEST_NONE", "None");

    @Test
    void anOfferIsBuiltFromItsInformationAndBackAsWritten() {
        final LocalDateTime at = LocalDateTime.of(2026, 1, 1, 0, 0);
        final OfferInfoImpl info = new OfferInfoImpl();
        info.setName("Welcome");
        info.setDescription("First order");
        info.setType(ORDER_OFFER);
        info.setDiscountType(AMOUNT_OFF);
        info.setValue(new BigDecimal("3000"));
        info.setPriority(7);
        info.setAvailableAt(at);
        info.setAvailableUntil(at.plusDays(30));
        info.setCombinableWithOtherOffers(true);
        info.setAutomaticallyAdded(true);
        info.setMaxUsesPerCustomer(1L);
        info.setMaxUsesPerOrder(2);
        info.setMarketingMessage("3000 off");
        info.setQualifyingItemSubTotal(new Money("10000"));
        info.setOfferItemQualifierRuleType(NONE);
        info.setOfferItemTargetRuleType(NONE);
        info.setTotalitarianOffer(true);
        info.setExcludeReward(true);
        info.setAbleRestore(true);
        info.setImageUrl("/welcome.png");
        info.setOfferMatchRules(Map.of());
        info.setQualifyingItemCriteria(Set.of());
        info.setTargetItemCriteria(Set.of());

        final Offer offer = info.build();

        // Getters and expected values line up one to one. applyDiscountToSalePrice was never set
        // on the info and is expected false, and requiresRelatedTargetAndQualifiers is expected
        // null. The subtotal matches because Money compares amounts.
        assertThat(offer).isInstanceOf(OfferImpl.class).extracting(Offer::getName, Offer::getDescription, Offer::getType, Offer::getDiscountType,
                Offer::getPriority, Offer::getAvailableAt, Offer::getAvailableUntil, Offer::isCombinableWithOtherOffers, Offer::isAutomaticallyAdded,
                Offer::getMaxUsesPerCustomer, Offer::getMaxUsesPerOrder, Offer::getMarketingMessage, Offer::getQualifyingItemSubTotal,
                Offer::getOfferItemQualifierRuleType, Offer::isTotalitarianOffer, Offer::isExcludeReward, Offer::isApplyDiscountToSalePrice,
                Offer::isRequiresRelatedTargetAndQualifiers)
                .containsExactly("Welcome", "First order", ORDER_OFFER, AMOUNT_OFF, 7, at, at.plusDays(30), true, true, 1L, 2, "3000 off",
                        new Money("10000"), NONE, true, true, false, null);
        // Value and image URL were set on the info but are expected unset on the offer, so the
        // test sets them on the offer itself before building back.
        assertThat(offer.getValue()).isNull();
        assertThat(offer.getImageUrl()).isNull();
        assertThat(offer.getQualifyingItemCriteria()).isSameAs(info.getQualifyingItemCriteria());

        ((OfferImpl) offer).setValue(new BigDecimal("3000"));
        ((OfferImpl) offer).setImageUrl("/welcome.png");
        final OfferInfo back = new OfferInfoImpl().build(offer);

        assertThat(back.getOffer()).isSameAs(offer);
        // ableRestore is expected null here, though it was set true before the forward build; the
        // target criteria come back equal to an empty set.
        assertThat(back).extracting(OfferInfo::getName, OfferInfo::getValue, OfferInfo::getImageUrl, OfferInfo::getPriority,
                OfferInfo::getOfferItemTargetRuleType, OfferInfo::getTargetItemCriteria, OfferInfo::isExcludeReward, OfferInfo::isAbleRestore)
                .containsExactly("Welcome", new BigDecimal("3000"), "/welcome.png", 7, NONE, Set.of(), true, null);
    }

    /**
     * A matching id is not enough for equality, because the offer must match too. Keeping the id
     * but swapping in a new OfferImpl breaks it.
     */
    @Test
    void customerOffersOfOneRowAreEqualOnlyWithTheSameOffer() {
        final Offer offer = new OfferImpl();
        final CustomerOfferImpl saved = new CustomerOfferImpl();
        saved.setId(1L);
        saved.setOffer(offer);
        final CustomerOfferImpl copy = new CustomerOfferImpl();
        copy.setId(1L);
        copy.setOffer(offer);
        assertThat(copy).isEqualTo(saved).hasSameHashCodeAs(saved);
        copy.setOffer(new OfferImpl());
        assertThat(copy).isNotEqualTo(saved);
    }
}
