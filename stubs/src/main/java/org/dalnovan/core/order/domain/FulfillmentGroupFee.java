// Stand-in for the framework's class of the same name: a fee charged on a fulfillment group.
package org.dalnovan.core.order.domain;

public interface FulfillmentGroupFee {
}
