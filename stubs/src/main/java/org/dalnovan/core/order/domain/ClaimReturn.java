// Stand-in for the framework's class of the same name: a return claim.
package org.dalnovan.core.order.domain;

import org.dalnovan.core.order.domain.type.ReturnStatusType;

public interface ClaimReturn extends Claim {

    ReturnStatusType getReturnStatusType();

    void setReturnStatusType(ReturnStatusType returnStatusType);
}
