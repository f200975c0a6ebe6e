package io.lanrara.common.webhook.event.type;

import io.lanrara.common.enumeration.EnumType;

/**
 * An event that webhooks can subscribe to: the entity class its payload holds and the field
 * groups that the payload shows.
 */
public class WebhookEndpointType extends EnumType<WebhookEndpointType> {

    protected String entityClassName;

    protected String[] fieldGroups;

    public WebhookEndpointType(final int order, final String type, final String friendlyType, final String description,
            final String messageKey, final String entityClassName, final String[] fieldGroups) {
        super(order, type, friendlyType, description, messageKey);
        this.entityClassName = entityClassName;
        this.fieldGroups = fieldGroups;
    }
}
