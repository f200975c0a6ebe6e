/*
 * Declares the two credit webhook event types, numbered 5010 and 5020, as shared constants built
 * through one constructor.
 */
package io.lanrara.core.webhook.event.type;

import io.lanrara.common.webhook.event.type.WebhookEndpointType;

public class CreditEndpointType extends WebhookEndpointType {
    public static final CreditEndpointType CREDIT_DEPOSITED
            = new CreditEndpointType(5010, "CREDIT_DEPOSITED", "Credit Deposited", "적립금이 적립되었을 때", "global.type.webhook.endpoint.type.credit.deposited");
    public static final CreditEndpointType CREDIT_SUBTRACTED
            = new CreditEndpointType(5020, "CREDIT_SUBTRACTED", "Credit Subtracted", "적립금이 차감되었을 때", "global.type.webhook.endpoint.type.credit.subtracted");

    /**
     * The payload is the credit transaction, with its customer.
     */
    public CreditEndpointType(int order, String type, String friendlyType, String description, String messageKey) {
        // The class name and the two field groups, transaction and customer, are fixed here, so
        // every credit constant reports the same payload.
        super(order, type, friendlyType, description, messageKey, "io.lanrara.core.credit.domain.CreditTransactionImpl", new String[]{"CREDIT_TRANSACTION_FIELDS", "CUSTOMER_FIELDS"});
    }
}
