// Stand-in for the framework's class of the same name: the bean blSecureOrderPaymentService.
package org.dalnovan.core.payment.service;

import org.springframework.stereotype.Service;

@Service("blSecureOrderPaymentService")
public class SecureOrderPaymentServiceImpl implements SecureOrderPaymentService {
}
