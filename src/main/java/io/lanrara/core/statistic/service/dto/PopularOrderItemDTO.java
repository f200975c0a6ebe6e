package io.lanrara.core.statistic.service.dto;

import java.io.Serializable;

/**
 * A popular order item of a period. No view reads popular order items yet.
 */
public class PopularOrderItemDTO implements Serializable {
}
