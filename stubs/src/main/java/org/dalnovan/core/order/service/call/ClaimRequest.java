// Stand-in for the framework's class of the same name: a customer's or an admin's claim request.
package org.dalnovan.core.order.service.call;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ClaimRequest {

    protected ClaimRequestDTO claimRequestDTO;
}
