// Stand-in for the framework's class of the same name: one tax on an order, item or fulfillment group.
package org.dalnovan.core.order.domain;

public interface TaxDetail {
}
