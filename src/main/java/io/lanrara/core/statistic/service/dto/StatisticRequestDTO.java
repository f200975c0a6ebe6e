package io.lanrara.core.statistic.service.dto;

import io.lanrara.common.enumeration.EnumType;
import io.lanrara.common.util.type.TimePeriodType;
import io.lanrara.core.statistic.service.type.SummaryViewType;

import java.io.Serializable;
import java.time.LocalDateTime;

/**
 * What a statistic view asks for: the view type, the dates, how they are split into periods, and
 * the device and payment type filters. Types are given by their keys.
 */
public class StatisticRequestDTO implements Serializable {

    private String viewType;

    private String timePeriodType;

    private String deviceType;

    private String paymentType;

    private LocalDateTime availableAt;

    private LocalDateTime availableUntil;

    private boolean accumulated;

    public StatisticRequestDTO withViewType(final String viewType) {
        this.viewType = viewType;
        return this;
    }

    public StatisticRequestDTO withTimePeriodType(final String timePeriodType) {
        this.timePeriodType = timePeriodType;
        return this;
    }

    public StatisticRequestDTO withDeviceType(final String deviceType) {
        this.deviceType = deviceType;
        return this;
    }

    public StatisticRequestDTO withPaymentType(final String paymentType) {
        this.paymentType = paymentType;
        return this;
    }

    public StatisticRequestDTO withAvailableAt(final LocalDateTime availableAt) {
        this.availableAt = availableAt;
        return this;
    }

    public StatisticRequestDTO withAvailableUntil(final LocalDateTime availableUntil) {
        this.availableUntil = availableUntil;
        return this;
    }

    public StatisticRequestDTO withAccumulated(final boolean accumulated) {
        this.accumulated = accumulated;
        return this;
    }

    /**
     * The view type that the key names, or null for an unknown key.
     */
    public SummaryViewType getViewType() {
        return EnumType.getInstance(SummaryViewType.class, viewType);
    }

    /**
     * The time period type that the key names, or null when the dates are not split.
     */
    public TimePeriodType getTimePeriodType() {
        return timePeriodType == null ? null : EnumType.getInstance(TimePeriodType.class, timePeriodType);
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public LocalDateTime getAvailableAt() {
        return availableAt;
    }

    public LocalDateTime getAvailableUntil() {
        return availableUntil;
    }
}
