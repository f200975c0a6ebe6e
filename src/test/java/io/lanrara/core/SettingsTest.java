/*
 * Boots the host application and checks its settings: which beans the configuration builds, how
 * the page rule processor list is assembled in a child context, that a framework property is
 * visible in the environment, and how the order lock manager grants and refuses locks. Private
 * fields of the cart rule processor are read through reflection rather than getters.
 */
package io.lanrara.core;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.dalnovan.common.encryption.PassthroughEncryptionModule;
import org.dalnovan.common.payment.service.PaymentGatewayConfigurationService;
import org.dalnovan.common.rule.RuleProcessor;
import org.dalnovan.core.order.domain.DiscreteOrderItem;
import org.dalnovan.core.order.domain.Order;
import org.dalnovan.core.order.domain.OrderImpl;
import org.dalnovan.core.order.service.OrderLockManager;
import org.dalnovan.host.HostApplication;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.core.env.Environment;
import org.springframework.test.util.ReflectionTestUtils;
import org.springframework.transaction.support.TransactionTemplate;

@SpringBootTest(classes = HostApplication.class)
class SettingsTest {

    @Autowired
    ApplicationContext context;

    @Autowired
    Environment environment;

    @Autowired
    TransactionTemplate transactionTemplate;

    @PersistenceContext
    EntityManager em;

    @Test
    void settingsBeansAreBuiltAsTheirMethodsSay() {
        assertThat(context.getBean("blEncryptionModule")).isInstanceOf(PassthroughEncryptionModule.class);
        // The file, tax and duplication helper lists are empty by default, and the payment
        // configuration list holds only the passthrough service.
        assertThat(context.getBean("blFileServiceProviders", List.class)).isEmpty();
        assertThat(context.getBean("blTaxProviders", List.class)).isEmpty();
        assertThat(context.getBean("blEntityDuplicationHelpers", List.class)).isEmpty();
        assertThat(context.getBean("blPaymentGatewayConfigurationServices", List.class))
                .containsExactly(context.getBean("blPassthroughPaymentConfigurationService", PaymentGatewayConfigurationService.class));

        final RuleProcessor<?> cartRuleProcessor = context.getBean("blPageCartRuleProcessor", RuleProcessor.class);
        // The processor's DAO must be the same instance as the context's blOrderDao bean, and its
        // map must hold exactly one context name, for the discrete item class.
        assertThat(ReflectionTestUtils.getField(cartRuleProcessor, "orderDao")).isSameAs(context.getBean("blOrderDao"));
        assertThat((Map<?, ?>) ReflectionTestUtils.getField(cartRuleProcessor, "contextClassNames"))
                .isEqualTo(Collections.singletonMap("discreteOrderItem", DiscreteOrderItem.class.getName()));
        assertThat(context.getBean("blPageRuleProcessors", List.class)).contains(cartRuleProcessor);
        assertThat(context.getBean("blContentRuleProcessors", List.class)).isNotNull();
    }

    @Test
    void pageRuleProcessorsHoldTheCartRuleProcessorBesideOthers() {
        // The child sees the parent's beans, so RuleProcessorSettings rebuilds
        // blPageRuleProcessors with the cart processor and the extra one registered here;
        // try-with-resources closes the child afterwards.
        try (AnnotationConfigApplicationContext child = new AnnotationConfigApplicationContext()) {
            child.setParent(context);
            child.registerBean("otherPageRuleProcessor", RuleProcessor.class, () -> new RuleProcessor<Object>() {
            });
            child.register(RuleProcessorSettings.class);
            child.refresh();
            assertThat(child.getBean("blPageRuleProcessors", List.class))
                    .contains(child.getBean("blPageCartRuleProcessor"), child.getBean("otherPageRuleProcessor"));
        }
    }

    @Test
    void frameworkPropertySourceFolderJoinsTheEnvironment() {
        assertThat(environment.getProperty("platform.config.able.fg.status.for.revert")).isEqualTo("DELIVERED");
    }

    @Test
    void orderLockIsHeldUntilReleased() {
        // The order is persisted and committed in its own transaction, so it is stored before any
        // lock is taken.
        final Order order = transactionTemplate.execute(status -> {
            final OrderImpl created = new OrderImpl();
            em.persist(created);
            return created;
        });
        final OrderLockManager lockManager = context.getBean("blOrderLockManager", OrderLockManager.class);

        final Object lock = lockManager.acquireLock(order);
        assertThat(lock).isNotNull();
        // A second acquire while the lock is held returns null instead of blocking or throwing.
        assertThat(lockManager.acquireLock(order)).isNull();

        lockManager.releaseLock(lock);
        final Object again = lockManager.acquireLock(order);
        assertThat(again).isNotNull();
        // Released again so no lock on this order outlives the test.
        lockManager.releaseLock(again);
    }
}
