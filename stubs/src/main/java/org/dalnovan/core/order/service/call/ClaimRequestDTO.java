// Stand-in for the framework's class of the same name: what a claim asks for (its kind, order and items).
package org.dalnovan.core.order.service.call;

import io.lanrara.core.setting.workflow.claim.type.ClaimProcessorType;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;
import org.dalnovan.core.order.domain.type.ClaimType;
import org.dalnovan.core.order.service.type.ResponsibilityType;

@Getter
@Setter
public class ClaimRequestDTO {

    protected String orderNumber;

    protected ClaimType claimType;

    protected List<ClaimItemRequestDTO> claimItems = new ArrayList<>();

    protected ClaimProcessorType claimProcessorType;

    /**
     * Who bears the cost of a received return.
     */
    protected ResponsibilityType responsibilityType;
}
