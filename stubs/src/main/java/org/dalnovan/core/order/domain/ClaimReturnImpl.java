// Stand-in for the framework's class of the same name: the return claim entity.
package org.dalnovan.core.order.domain;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import org.dalnovan.core.order.domain.type.ReturnStatusType;
import org.dalnovan.core.order.service.type.ResponsibilityType;

@Entity
@Table(name = "T_CLAIM_RETURN")
public class ClaimReturnImpl extends ClaimImpl implements ClaimReturn {

    private static final long serialVersionUID = 1L;

    @Column(name = "RETURN_STATUS")
    protected String returnStatusType;

    @Column(name = "RESPONSIBILITY_TYPE")
    protected String responsibilityType;

    @Override
    public ReturnStatusType getReturnStatusType() {
        return ReturnStatusType.getInstance(ReturnStatusType.class, returnStatusType);
    }

    @Override
    public void setReturnStatusType(final ReturnStatusType returnStatusType) {
        this.returnStatusType = returnStatusType == null ? null : returnStatusType.getType();
    }

    public ResponsibilityType getResponsibilityType() {
        return ResponsibilityType.getInstance(ResponsibilityType.class, responsibilityType);
    }

    public void setResponsibilityType(final ResponsibilityType responsibilityType) {
        this.responsibilityType = responsibilityType == null ? null : responsibilityType.getType();
    }
}
