// Stand-in for the framework's class of the same name: how a refund is split over payment types.
package org.dalnovan.core.order.service.dto;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import org.dalnovan.common.money.Money;

@Getter
public class RefundPaymentDTO {

    protected Money total;

    protected final List<RefundPaymentItemDTO> refundPaymentItems = new ArrayList<>();

    public RefundPaymentDTO withTotal(final Money total) {
        this.total = total;
        return this;
    }

    public RefundPaymentDTO addRefundPaymentItem(final RefundPaymentItemDTO refundPaymentItem) {
        refundPaymentItems.add(refundPaymentItem);
        return this;
    }
}
