// Stand-in for the framework's class of the same name: a customer's order counts.
package org.dalnovan.core.order.domain.dto;

public class OrderCounterDTO {
}
