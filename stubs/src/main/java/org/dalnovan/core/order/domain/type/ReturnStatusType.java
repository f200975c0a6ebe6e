// Stand-in for the framework's class of the same name: the step a return claim is at.
package org.dalnovan.core.order.domain.type;

import io.lanrara.common.enumeration.EnumType;

public class ReturnStatusType extends EnumType<ReturnStatusType> {

    public static final ReturnStatusType REQUESTED = new ReturnStatusType(1, "REQUESTED", "Requested");

    public static final ReturnStatusType CANCELLED = new ReturnStatusType(2, "CANCELLED", "Cancelled");

    public static final ReturnStatusType APPROVED = new ReturnStatusType(3, "APPROVED", "Approved");

    public static final ReturnStatusType SENDBACK = new ReturnStatusType(4, "SENDBACK", "Sent back");

    public static final ReturnStatusType RECEIVED = new ReturnStatusType(5, "RECEIVED", "Received");

    public static final ReturnStatusType SUBMITTED = new ReturnStatusType(6, "SUBMITTED", "Submitted");

    public ReturnStatusType(final int order, final String type, final String friendlyType) {
        super(order, type, friendlyType);
    }
}
