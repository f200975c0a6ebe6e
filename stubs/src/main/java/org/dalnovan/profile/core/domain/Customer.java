// Stand-in for the framework's class of the same name: a customer.
package org.dalnovan.profile.core.domain;

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.Map;

import org.dalnovan.common.site.domain.Site;

public interface Customer extends Serializable {

    Long getId();

    boolean isAnonymous();

    boolean isRegistered();

    void setUsername(String username);

    void setPhoneNumber(String phoneNumber);

    void setEmailAddress(String emailAddress);

    Site getSite();

    /**
     * When the accumulated orders were last calculated.
     */
    LocalDateTime getLastAggregatedAt();

    void setLastAggregatedAt(LocalDateTime lastAggregatedAt);

    /**
     * The accumulated orders by the type key of their period.
     */
    Map<String, AccumulatedOrder> getAccumulatedOrders();

    void setAccumulatedOrders(Map<String, AccumulatedOrder> accumulatedOrders);

    BigDecimal getAccumulatedOrderTotal();

    void setAccumulatedOrderTotal(BigDecimal accumulatedOrderTotal);

    void setAccumulatedOrderCount(Integer accumulatedOrderCount);

    String getFullName();

    /**
     * A registered customer that is not anonymous.
     */
    boolean isActiveUser();
}
