package io.lanrara.core.statistic.service.dto;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * The figures of one device type in one period of a view.
 */
@Getter
@AllArgsConstructor
public class OrderDeviceSummaryResultDTO implements Serializable {

    private String deviceType;

    private OrderSummaryResultDTO summary;
}
