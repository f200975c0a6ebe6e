package io.lanrara.common.jpa.domain.template;

/**
 * An entity that carries a marketing message.
 */
public interface MarketingMessage {
}
