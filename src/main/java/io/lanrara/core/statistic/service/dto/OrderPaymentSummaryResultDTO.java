package io.lanrara.core.statistic.service.dto;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * The figures of one payment type in one period of a view.
 */
@Getter
@AllArgsConstructor
public class OrderPaymentSummaryResultDTO implements Serializable {

    private String paymentType;

    private OrderSummaryResultDTO summary;
}
