package org.dalnovan.core.payment.domain.secure;

/**
 * Bank account details held for an order payment, with the account number stored encrypted.
 */
public interface BankAccountPayment extends Referenced {

    /**
     * @return the internal unique id for the order payment
     */
    @Override
    Long getId();

    /**
     * @param id the unique internal id for the order payment
     */
    @Override
    void setId(Long id);

    /**
     * The encrypted account number used as the PK for an bank account payment.
     *
     * @return
     */
    String getAccountNumber();

    /**
     * @param accountNumber
     * @see #getAccountNumber()
     */
    void setAccountNumber(String accountNumber);

    /**
     * This is a String rather than a number, so leading zeros survive.
     */
    String getRoutingNumber();

    void setRoutingNumber(String routingNumber);
}
