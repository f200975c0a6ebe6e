package io.lanrara.core.reward.domain;

import java.io.Serializable;

/**
 * A rule that a reward applies under, by its key.
 */
public interface RewardRuleXref extends Serializable {
}
