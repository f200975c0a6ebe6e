/*
 * Builds the payment gateway request as the "checkoutRequest" step at priority 300, after the
 * checkout number is issued. execute takes the external gateway types and picks the configuration
 * service of the first type that has one. It asks that service for a request DTO for the seed's
 * payment type. It then sets the DTO amount and stores the DTO in the seed for later steps. If no
 * type has a service, a WorkflowException with NO_EXTERNAL_PAYMENT_GATEWAY ends the step.
 */
package io.lanrara.core.workflow.checkout.request;

import io.lanrara.common.workflow.BaseActivity;
import io.lanrara.common.workflow.ProcessContext;
import io.lanrara.common.workflow.RegisterActivity;
import io.lanrara.common.workflow.WorkflowException;
import io.lanrara.common.workflow.exception.WorkflowErrorType;
import io.lanrara.core.workflow.checkout.CheckoutSeed;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.dalnovan.common.payment.PaymentGatewayType;
import org.dalnovan.common.payment.dto.PaymentGatewayRequestDTO;
import org.dalnovan.common.payment.service.PaymentGatewayConfigurationService;
import org.dalnovan.common.payment.service.PaymentGatewayConfigurationServiceProvider;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

@RegisterActivity(
        value = "checkPaymentGatewayActivity",
        activities = {
                @RegisterActivity.Activity(
                        processor = "checkoutRequest",
                        priority = 300
                )
        }
)
public class CheckPaymentGateway extends BaseActivity<ProcessContext<CheckoutSeed>> {

    @Autowired(required = false)
    @Qualifier("blPaymentGatewayConfigurationServiceProvider")
    protected PaymentGatewayConfigurationServiceProvider paymentConfigurationServiceProvider;

    @Override
    public ProcessContext<CheckoutSeed> execute(ProcessContext<CheckoutSeed> context) throws Exception {
        List<PaymentGatewayType> gatewayTypes = PaymentGatewayType.getExternalPaymentGateways();
        PaymentGatewayConfigurationService configurationService = getPaymentGatewayConfigurationService(gatewayTypes);
        PaymentGatewayRequestDTO dto = configurationService.getPaymentGatewayRequestDTO(context.getSeedData().getPaymentType());
        // The amount is the order's total after payments already applied, not its full total.
        dto.setAmount(context.getSeedData().getOrder().getTotalAfterAppliedPayments());
        context.getSeedData().setPaymentGatewayRequestDTO(dto);
        return context;
    }

    // List order decides the winner: for types [A, B] where only B has a service, B's service is
    // returned. A null or empty list goes straight to the exception. The provider is queried twice
    // for the matching type.
    protected PaymentGatewayConfigurationService getPaymentGatewayConfigurationService(List<PaymentGatewayType> gatewayTypes) throws WorkflowException {
        for (PaymentGatewayType type : CollectionUtils.emptyIfNull(gatewayTypes)) {
            if (this.paymentConfigurationServiceProvider.getGatewayConfigurationService(type) != null) {
                return this.paymentConfigurationServiceProvider.getGatewayConfigurationService(type);
            }
        }
        throw new WorkflowException(WorkflowErrorType.NO_EXTERNAL_PAYMENT_GATEWAY);
    }
}
