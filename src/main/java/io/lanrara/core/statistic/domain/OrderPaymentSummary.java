package io.lanrara.core.statistic.domain;

/**
 * The order figures of one site for one gathered hour, of the orders paid with one payment type.
 */
public interface OrderPaymentSummary extends OrderStatistic {

    void setPaymentType(String paymentType);
}
