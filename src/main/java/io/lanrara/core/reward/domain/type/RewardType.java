/*
 * Enum-like set of reward types, each named by a string key that RewardImpl stores in its
 * REWARD_TYPE column.
 */
package io.lanrara.core.reward.domain.type;

import io.lanrara.common.enumeration.EnumType;

/**
 * What a reward is given for.
 */
public class RewardType extends EnumType<RewardType> {

    /**
     * Its key "ORDER_CREDIT" is the string written to the column.
     */
    public static final RewardType ORDER_CREDIT = new RewardType(1, "ORDER_CREDIT", "Order Credit");

    public RewardType(int order, String type, String friendlyType) {
        super(order, type, friendlyType);
    }
}
