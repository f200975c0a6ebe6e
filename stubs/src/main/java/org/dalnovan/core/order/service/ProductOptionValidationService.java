// Stand-in for the framework's class of the same name: validates the product options of a cart item.
package org.dalnovan.core.order.service;

public interface ProductOptionValidationService {
}
