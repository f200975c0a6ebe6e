/*
 * Carries one reward request from the caller to RewardCreditServiceImpl and its hooks. The reward,
 * customer, optional amount and currency are fixed at construction, while the entity and the
 * attributes are attached afterwards with the fluent with methods. Both with methods change and
 * return this same object, so a context can be built in one chain. loggingDetailMessage writes the
 * whole state at error level.
 */
package io.lanrara.core.reward.service.dto;

import io.lanrara.core.reward.domain.Reward;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import lombok.Getter;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.dalnovan.common.currency.domain.BroadleafCurrency;
import org.dalnovan.common.money.Money;
import org.dalnovan.profile.core.domain.Customer;

/**
 * A reward to credit to a customer: the amount (the reward's own credit amount when none is
 * given), the entity the reward is for, and attributes that the reward hooks read.
 */
@Getter
public class RewardCreditContext<T> implements Serializable {

    private static final Log LOG = LogFactory.getLog(RewardCreditContext.class);

    private final Reward reward;
    private final Customer customer;
    /**
     * May be null, in which case the service uses the reward's credit amount.
     */
    private final Money amount;
    private final BroadleafCurrency currency;
    private T entity;
    private Map<String, Object> attributes = new HashMap<>();

    public RewardCreditContext(Reward reward, Customer customer, Money amount, BroadleafCurrency currency) {
        this.reward = reward;
        this.customer = customer;
        this.amount = amount;
        this.currency = currency;
    }

    @SuppressWarnings("unchecked")
    public <E> RewardCreditContext<E> withEntity(E entity) {
        RewardCreditContext<E> context = (RewardCreditContext<E>) this;
        context.entity = entity;
        return context;
    }

    /**
     * Replaces the map instead of merging into it, and keeps the caller's map itself, so the
     * caller's later changes show through.
     */
    public RewardCreditContext<T> withAttributes(Map<String, Object> attributes) {
        this.attributes = attributes;
        return this;
    }

    /**
     * Null-safe: a missing reward or customer prints as null instead of throwing.
     */
    public void loggingDetailMessage() {
        LOG.error("Reward " + (reward == null ? null : reward.getId()) + ", customer " + (customer == null ? null : customer.getId())
                + ", amount " + amount + ", entity " + entity + ", attributes " + attributes);
    }
}
