/*
 * Base for the credit tests, giving subclasses the transaction template and entity manager for
 * their own setup, plus a shared customer and currency. Its assertError helper passes only when
 * the call throws something whose errorType field or property equals the expected
 * CreditOperationErrorType.
 */
package io.lanrara.core.credit;

import static io.lanrara.core.TestData.customer;
import static io.lanrara.core.TestData.defaultCurrency;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import io.lanrara.core.credit.domain.type.CreditOperationErrorType;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.assertj.core.api.ThrowableAssert.ThrowingCallable;
import org.dalnovan.common.currency.domain.BroadleafCurrencyImpl;
import org.dalnovan.common.web.BroadleafRequestContext;
import org.dalnovan.profile.core.domain.CustomerImpl;
import org.dalnovan.profile.core.service.CustomerUtil;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * Stores a customer of the test's own and the default currency before each test, and unbinds the
 * request state after it.
 */
public abstract class CustomerCreditTestSupport {

    @Autowired
    protected TransactionTemplate transactionTemplate;

    @PersistenceContext
    protected EntityManager em;

    protected CustomerImpl customer;

    protected BroadleafCurrencyImpl currency;

    @BeforeEach
    void storeCustomerAndCurrency() {
        // The customer and currency are committed in one transaction, so service calls made later
        // in their own transactions can load them.
        transactionTemplate.executeWithoutResult(status -> {
            customer = customer(em);
            currency = defaultCurrency(em);
        });
    }

    @AfterEach
    void unbindRequest() {
        CustomerUtil.setCustomer(null);
        // Replaces the thread's context with a fresh one, dropping any request and currency a test
        // bound, and clears the customer a test bound.
        BroadleafRequestContext.setBroadleafRequestContext(new BroadleafRequestContext());
    }

    protected static void assertError(final ThrowingCallable call, final CreditOperationErrorType errorType) {
        // Matching goes by the errorType field or property, so any exception class that carries it
        // satisfies the check.
        assertThatThrownBy(call).hasFieldOrPropertyWithValue("errorType", errorType);
    }
}
