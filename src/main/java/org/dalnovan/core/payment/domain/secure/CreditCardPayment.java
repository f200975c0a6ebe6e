package org.dalnovan.core.payment.domain.secure;

/**
 * Card details held for an order payment, with the PAN stored encrypted.
 */
public interface CreditCardPayment extends Referenced {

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
     * The encrypted PAN used as the PK for an credit card payment.
     *
     * @return
     */
    String getPan();

    /**
     * @param pan
     * @see #getPan()
     */
    void setPan(String pan);

    /**
     * Month and year are boxed Integers and may be null when no expiry is known.
     */
    Integer getExpirationMonth();

    void setExpirationMonth(Integer expirationMonth);

    Integer getExpirationYear();

    void setExpirationYear(Integer expirationYear);

    String getNameOnCard();

    void setNameOnCard(String nameOnCard);

    /**
     * This is a String, so a code with leading zeros keeps its digits.
     */
    String getCvvCode();

    void setCvvCode(String cvvCode);

}
