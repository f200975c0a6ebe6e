// Stand-in for the framework's class of the same name: the copy of an order that a claim works on.
package org.dalnovan.core.order.domain;

public interface ClaimedOrder extends Order {
}
