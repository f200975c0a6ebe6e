package io.lanrara.core.statistic.domain;

/**
 * The order figures of one site for one gathered hour, of the orders placed from one device type.
 */
public interface OrderDeviceSummary extends OrderStatistic {

    void setDeviceType(String deviceType);
}
