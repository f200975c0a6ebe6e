// Stand-in for the framework's class of the same name: the bean blProductOptionValidationService.
package org.dalnovan.core.order.service;

import org.springframework.stereotype.Service;

@Service("blProductOptionValidationService")
public class ProductOptionValidationServiceImpl implements ProductOptionValidationService {
}
