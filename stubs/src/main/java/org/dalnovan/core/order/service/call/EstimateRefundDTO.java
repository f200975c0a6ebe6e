// Stand-in for the framework's class of the same name: the simulated refund of a claim.
package org.dalnovan.core.order.service.call;

import io.lanrara.common.exception.error.ErrorDTO;

import lombok.Getter;
import lombok.Setter;
import org.dalnovan.common.money.Money;

@Getter
@Setter
public class EstimateRefundDTO {

    protected Money refundAmount;

    /**
     * True when the claim takes what is left of the order.
     */
    protected boolean lastClaim;

    protected ErrorDTO error;
}
