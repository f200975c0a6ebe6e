// Stand-in for the framework's class of the same name: the secured card and account details of payments.
package org.dalnovan.core.payment.service;

public interface SecureOrderPaymentService {
}
