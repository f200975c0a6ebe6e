/*
 * Persists two discriminate fees that each list one postal code, then checks that a fee matches
 * only its own code. The check is made twice: once through the service lookup, and once through
 * the provider, which reads the postal code off a fulfillment group's address. The fees are
 * committed in a TransactionTemplate before the lookups run, so the service and the provider read
 * stored rows.
 */
package io.lanrara.core.fulfillment;

import static org.assertj.core.api.Assertions.assertThat;

import io.lanrara.core.fulfillment.domain.DiscriminateFee;
import io.lanrara.core.fulfillment.domain.DiscriminateFeeImpl;
import io.lanrara.core.fulfillment.domain.DiscriminatePostalCodeImpl;
import io.lanrara.core.fulfillment.service.DiscriminateFeeService;
import io.lanrara.core.fulfillment.service.PostalCodeDiscriminateFeeProvider;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.dalnovan.core.order.domain.FulfillmentGroupImpl;
import org.dalnovan.host.HostApplication;
import org.dalnovan.profile.core.domain.AddressImpl;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.transaction.support.TransactionTemplate;

@SpringBootTest(classes = HostApplication.class)
class DiscriminateFeeTest {

    @Autowired
    DiscriminateFeeService discriminateFeeService;

    @Autowired
    PostalCodeDiscriminateFeeProvider postalCodeDiscriminateFeeProvider;

    @Autowired
    TransactionTemplate transactionTemplate;

    @PersistenceContext
    EntityManager em;

    /**
     * Builds an unsaved group whose only set value is an address with the given postal code, which
     * is the only input the availability checks below vary.
     */
    FulfillmentGroupImpl groupAt(final String postalCode) {
        final AddressImpl address = new AddressImpl();
        address.setPostalCode(postalCode);
        final FulfillmentGroupImpl group = new FulfillmentGroupImpl();
        group.setAddress(address);
        return group;
    }

    @Test
    void feeAppliesOnlyToItsListedPostalCodes() {
        // The fees are persisted before their postal-code links, which reference them. Returning
        // both from the template lets the checks after the commit use their ids.
        final DiscriminateFee[] fees = transactionTemplate.execute(status -> {
            final DiscriminateFeeImpl island = new DiscriminateFeeImpl();
            final DiscriminateFeeImpl other = new DiscriminateFeeImpl();
            em.persist(island);
            em.persist(other);
            em.persist(new DiscriminatePostalCodeImpl(island, "63000"));
            em.persist(new DiscriminatePostalCodeImpl(other, "40200"));
            return new DiscriminateFee[] { island, other };
        });

        // The lookup returns the link row for a listed code and null for a code that belongs to
        // the other fee, so 40200 does not match the first fee even though it is stored.
        assertThat(discriminateFeeService.findDiscriminatePostalCodeByPostalCode(fees[0], "63000")).isNotNull();
        assertThat(discriminateFeeService.findDiscriminatePostalCodeByPostalCode(fees[0], "40200")).isNull();

        // The provider gives the same answer from the group's address: 63000 is available for the
        // first fee and 40200 is not.
        assertThat(postalCodeDiscriminateFeeProvider.isAvailable(groupAt("63000"), fees[0])).isTrue();
        assertThat(postalCodeDiscriminateFeeProvider.isAvailable(groupAt("40200"), fees[0])).isFalse();
    }
}
