/*
 * Checks the accumulated-order calculation reached through the proxy of the
 * rcmCustomerExtensionManager bean. A committed transaction first stores a customer with one order
 * of 40, dated three days back, and a completed fulfillment group. The calculation then runs on a
 * holder carrying that customer. It must answer HANDLED and give back a customer whose ONE_MONTH
 * accumulated order is stored with an amount of 40. It must also leave three accumulated orders
 * for the customer in the database.
 */
package io.lanrara.profile.statistic.service;

import static io.lanrara.core.TestData.fulfillmentGroup;
import static io.lanrara.core.TestData.order;
import static org.assertj.core.api.Assertions.assertThat;

import java.time.LocalDateTime;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.dalnovan.common.extension.ExtensionResultHolder;
import org.dalnovan.common.extension.ExtensionResultStatusType;
import org.dalnovan.core.order.domain.OrderImpl;
import org.dalnovan.core.order.service.type.FulfillmentGroupStatusType;
import org.dalnovan.host.HostApplication;
import org.dalnovan.profile.core.domain.AccumulatedOrderImpl;
import org.dalnovan.profile.core.domain.Customer;
import org.dalnovan.profile.core.domain.CustomerImpl;
import org.dalnovan.profile.core.service.extension.CustomerExtensionManager;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.transaction.support.TransactionTemplate;

@SpringBootTest(classes = HostApplication.class)
class ExtractCustomerAccumulatedOrderExtensionHandlerTest {

    @Autowired
    @Qualifier("rcmCustomerExtensionManager")
    CustomerExtensionManager customerExtensionManager;

    @Autowired
    TransactionTemplate transactionTemplate;

    @PersistenceContext
    EntityManager em;

    @Test
    void handlerHandsBackTheSavedCustomer() {
        // The data is committed when execute returns, so the calculation run after it finds the
        // customer and order in the database.
        final CustomerImpl customer = transactionTemplate.execute(status -> {
            final CustomerImpl stored = new CustomerImpl();
            em.persist(stored);
            final OrderImpl order = order(em, new OrderImpl(), null, LocalDateTime.now().minusDays(3), "40");
            order.setCustomer(stored);
            fulfillmentGroup(em, order, FulfillmentGroupStatusType.COMPLETED, LocalDateTime.now());
            return stored;
        });
        final ExtensionResultHolder<Customer> holder = new ExtensionResultHolder<>();
        holder.setResult(customer);

        // The holder carries the customer in and, through getResult, carries the customer handed
        // back out.
        assertThat(customerExtensionManager.getProxy().calculateAccumulatedOrder(holder)).isSameAs(ExtensionResultStatusType.HANDLED);
        final AccumulatedOrderImpl month = (AccumulatedOrderImpl) holder.getResult().getAccumulatedOrders().get("ONE_MONTH");
        // A non-null id shows that the ONE_MONTH entry was saved and not only built.
        assertThat(month.getId()).isNotNull();
        assertThat(month.getAmount().getAmount()).isEqualByComparingTo("40");
        // Three rows exist for the customer, and the ONE_MONTH one is among them.
        assertThat(em.createQuery("select count(a) from AccumulatedOrderImpl a where a.customer.id = :id", Long.class)
                .setParameter("id", customer.getId()).getSingleResult()).isEqualTo(3);
    }
}
