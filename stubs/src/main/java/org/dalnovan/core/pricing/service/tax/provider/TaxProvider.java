// Stand-in for the framework's class of the same name: calculates the taxes of an order.
package org.dalnovan.core.pricing.service.tax.provider;

public interface TaxProvider {
}
