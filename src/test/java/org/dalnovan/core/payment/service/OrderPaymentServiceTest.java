/*
 * Runs the order payment service against the database inside the full host application. One test
 * follows an unconfirmed payment through saving, reading by id, by order and by reference, the
 * order's payment total, extra transactions and deletion. The other checks how a refund amount is
 * spread over an order's payments, and the two ways it is refused when those payments fall short.
 * Orders, customers and payments come from shared test-data helpers that take the entity manager.
 */
package org.dalnovan.core.payment.service;

import static io.lanrara.core.TestData.checkoutOrder;
import static io.lanrara.core.TestData.customer;
import static io.lanrara.core.TestData.payment;
import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;
import static org.assertj.core.api.Assertions.tuple;

import javax.annotation.Resource;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.dalnovan.common.money.Money;
import org.dalnovan.common.payment.PaymentGatewayType;
import org.dalnovan.common.payment.PaymentTransactionType;
import org.dalnovan.common.payment.PaymentType;
import org.dalnovan.core.order.domain.CheckoutOrderImpl;
import org.dalnovan.core.order.domain.OrderImpl;
import org.dalnovan.core.order.service.dto.RefundPaymentDTO;
import org.dalnovan.core.order.service.dto.RefundPaymentItemDTO;
import org.dalnovan.core.order.service.type.OrderStatusType;
import org.dalnovan.core.payment.domain.OrderPayment;
import org.dalnovan.core.payment.domain.OrderPaymentImpl;
import org.dalnovan.core.payment.domain.PaymentTransaction;
import org.dalnovan.core.pricing.service.exception.PricingException;
import org.dalnovan.host.HostApplication;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.transaction.support.TransactionTemplate;

@SpringBootTest(classes = HostApplication.class)
class OrderPaymentServiceTest {

    @Autowired
    TransactionTemplate transactionTemplate;

    @PersistenceContext
    EntityManager em;

    @Resource(name = "blOrderPaymentService")
    OrderPaymentService orderPaymentService;

    @Test
    void anUnconfirmedPaymentIsStoredWithItsTransactionCountedAndDeleted() throws Exception {
        // The order is created in a transaction of its own, which commits when execute returns.
        // The order is therefore stored before the payment that points to it is saved.
        final CheckoutOrderImpl order = transactionTemplate.execute(tx -> checkoutOrder(em, customer(em), OrderStatusType.CHECKOUT, "30000"));
        // This reference string comes back below as the unconfirmed transaction's raw response,
        // and findOrderPaymentByReferenceNumber finds the payment by it.
        final OrderPaymentImpl unconfirmed = (OrderPaymentImpl) orderPaymentService.createUnconfirmedOrderPayment(PaymentType.CREDIT_CARD,
                PaymentGatewayType.PASSTHROUGH, new Money("30000"), "unconfirmed-payment-ref");
        unconfirmed.setOrder(order);

        final OrderPayment saved = orderPaymentService.save(unconfirmed);

        // The reads share one transaction, so the payment, its transaction list and the
        // transaction read by id all come from one persistence context. That is what the isSameAs
        // checks, which compare instances, rely on.
        transactionTemplate.executeWithoutResult(tx -> {
            final OrderPaymentImpl read = (OrderPaymentImpl) orderPaymentService.readPaymentById(saved.getId());
            assertThat(orderPaymentService.readPaymentsForOrder(order)).containsExactly(read);
            assertThat(read.getGatewayType()).isSameAs(PaymentGatewayType.PASSTHROUGH);
            // Creating the unconfirmed payment is expected to have added exactly one transaction:
            // unconfirmed, successful, for the full amount and linked back to the payment.
            assertThat(read.getTransactions()).singleElement().satisfies(transaction -> {
                assertThat(transaction.getType()).isSameAs(PaymentTransactionType.UNCONFIRMED);
                assertThat(transaction.getSuccess()).isTrue();
                assertThat(transaction.getRawResponse()).isEqualTo("unconfirmed-payment-ref");
                assertThat(transaction.getAmount()).isEqualTo(new Money("30000"));
                assertThat(transaction.getOrderPayment()).isSameAs(read);
                assertThat(orderPaymentService.readTransactionById(transaction.getId())).isSameAs(transaction);
            });
        });
        assertThat(orderPaymentService.findOrderPaymentByReferenceNumber("unconfirmed-payment-ref").getId()).isEqualTo(saved.getId());
        assertThat(orderPaymentService.getOrderPaymentTotal(order)).isEqualTo(new Money("30000"));

        // Two more transactions are created and saved, and only the first is tied to the payment.
        // The checks only ask that saving gives each one an id.
        final PaymentTransaction refund = orderPaymentService.createTransaction();
        refund.setOrderPayment(saved);
        refund.setAmount(new Money("1000"));
        assertThat(orderPaymentService.save(refund).getId()).isNotNull();
        assertThat(orderPaymentService.save(orderPaymentService.createTransactionConfirm()).getId()).isNotNull();

        orderPaymentService.delete(saved);
        assertThat(orderPaymentService.readPaymentsForOrder(order)).isEmpty();
        // With its only payment deleted, the order's total is zero. Money equality compares
        // amounts with compareTo, so a zero of any scale matches Money.ZERO.
        assertThat(orderPaymentService.getOrderPaymentTotal(order)).isEqualTo(Money.ZERO);
    }

    @Test
    void aRefundIsSplitOverThePaymentTypesAndRefusedWhenThePaymentsCannotCoverIt() {
        transactionTemplate.executeWithoutResult(tx -> {
            // The payments total 65000 on a 70000 order. The 5000 customer-credit payment is the
            // only one made with the last argument true, and the results below leave it out.
            final CheckoutOrderImpl order = checkoutOrder(em, customer(em), OrderStatusType.SUBMITTED, "70000");
            payment(em, order, PaymentType.CREDIT_CARD, "30000", false);
            payment(em, order, PaymentType.CREDIT_CARD, "20000", false);
            payment(em, order, PaymentType.CUSTOMER_CREDIT, "10000", false);
            payment(em, order, PaymentType.CUSTOMER_CREDIT, "5000", true);

            final RefundPaymentDTO refund;
            try {
                // The expected split of 25000 takes all 10000 of the counted customer credit first
                // and then 15000 from the card payments, in that order.
                refund = orderPaymentService.getRefundablePayments(order, new Money("25000"));
            } catch (final PricingException e) {
                throw new AssertionError(e);
            }

            // The three counted payments hold 30000 + 20000 + 10000 = 60000, so 25000 fits, while
            // the request for 60001 below is one over.
            assertThat(refund.getTotal()).isEqualTo(new Money("25000"));
            assertThat(refund.getRefundPaymentItems()).extracting(RefundPaymentItemDTO::getPaymentType, RefundPaymentItemDTO::getAmount)
                    .containsExactly(tuple(PaymentType.CUSTOMER_CREDIT, new Money("10000")), tuple(PaymentType.CREDIT_CARD, new Money("15000")));
            assertThat(refund.getRefundPaymentItems().get(0).getName()).isEqualTo("Customer Credit");

            // More than what is left of the checkout order's payments.
            assertThatThrownBy(() -> orderPaymentService.getRefundablePayments(order, new Money("60001"))).isInstanceOf(PricingException.class)
                    .hasMessage("주문의 잔액이 환불금보다 적습니다");

            // An order that is not a checkout order is refused once its payments run out.
            final OrderImpl plain = new OrderImpl();
            // A bare order with no fields set is persisted so that a payment can point to it. Its
            // single 10000 payment makes 10001 one over, and this refusal carries a different
            // message from the checkout order's.
            em.persist(plain);
            payment(em, plain, PaymentType.CREDIT_CARD, "10000", false);
            assertThatThrownBy(() -> orderPaymentService.getRefundablePayments(plain, new Money("10001"))).isInstanceOf(PricingException.class)
                    .hasMessage("환불 가능한 주문의 잔액이 환불금보다 적습니다");
        });
    }
}
