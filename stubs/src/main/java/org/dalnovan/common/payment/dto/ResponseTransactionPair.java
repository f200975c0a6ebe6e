// Stand-in for the framework's class of the same name: a gateway answer with the id of the transaction it was stored as.
package org.dalnovan.common.payment.dto;

import java.io.Serializable;

public class ResponseTransactionPair implements Serializable {

    protected final PaymentResponseDTO responseDTO;

    protected final Long transactionId;

    public ResponseTransactionPair(final PaymentResponseDTO responseDTO, final Long transactionId) {
        this.responseDTO = responseDTO;
        this.transactionId = transactionId;
    }

    public PaymentResponseDTO getResponseDTO() {
        return responseDTO;
    }

    public Long getTransactionId() {
        return transactionId;
    }
}
