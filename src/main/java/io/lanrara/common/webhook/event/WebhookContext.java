package io.lanrara.common.webhook.event;

import io.lanrara.common.webhook.event.type.WebhookEndpointType;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

import org.springframework.context.ApplicationEventPublisher;
import org.springframework.context.ApplicationEventPublisherAware;
import org.springframework.stereotype.Component;

/**
 * A webhook event: its endpoint type, the entity it is about and the entities attached to it.
 * raise() publishes it as an application event; the host sends it on to the subscribed endpoints.
 */
public class WebhookContext implements Serializable {

    private static ApplicationEventPublisher publisher;

    protected final WebhookEndpointType type;

    protected final Serializable entity;

    protected final boolean customerRegistered;

    protected final Map<String, Object> entities = new LinkedHashMap<>();

    public WebhookContext(final WebhookEndpointType type, final Serializable entity, final boolean customerRegistered) {
        this.type = type;
        this.entity = entity;
        this.customerRegistered = customerRegistered;
    }

    public WebhookContext addEntity(final String key, final Object value) {
        entities.put(key, value);
        return this;
    }

    public void raise() {
        publisher.publishEvent(this);
    }

    public WebhookEndpointType getType() {
        return type;
    }

    public Serializable getEntity() {
        return entity;
    }

    public boolean isCustomerRegistered() {
        return customerRegistered;
    }

    public Map<String, Object> getEntities() {
        return entities;
    }

    /**
     * Hands the context's publisher to raise().
     */
    @Component
    public static class Publisher implements ApplicationEventPublisherAware {

        @Override
        public void setApplicationEventPublisher(final ApplicationEventPublisher applicationEventPublisher) {
            publisher = applicationEventPublisher;
        }
    }
}
