// Stand-in for the framework's class of the same name: the checkout order entity.
package org.dalnovan.core.order.domain;

import io.lanrara.common.util.type.DeviceType;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;
import org.dalnovan.common.money.Money;
import org.dalnovan.core.order.service.type.CheckoutCreateType;

@Entity
@Table(name = "T_CHECKOUT_ORDER")
@Getter
@Setter
public class CheckoutOrderImpl extends OrderImpl implements CheckoutOrder {

    private static final long serialVersionUID = 1L;

    @Column(name = "PHONE_NUMBER")
    protected String phoneNumber;

    @Column(name = "EMAIL_ADDRESS")
    protected String emailAddress;

    @Column(name = "DEVICE_TYPE")
    protected String deviceType;

    @Column(name = "CHECKOUT_CREATED_TYPE")
    protected String checkoutCreatedType;

    @Column(name = "CHECKOUT_PARAMETERS")
    protected String checkoutParameters;

    @Column(name = "CHECKOUT_NUMBER")
    protected String checkoutNumber;

    public DeviceType getDeviceType() {
        return DeviceType.getInstance(DeviceType.class, deviceType);
    }

    public void setDeviceType(final DeviceType deviceType) {
        this.deviceType = deviceType == null ? null : deviceType.getType();
    }

    @Override
    public CheckoutCreateType getCheckoutCreatedType() {
        return CheckoutCreateType.getInstance(CheckoutCreateType.class, checkoutCreatedType);
    }

    public void setCheckoutCreatedType(final CheckoutCreateType checkoutCreatedType) {
        this.checkoutCreatedType = checkoutCreatedType == null ? null : checkoutCreatedType.getType();
    }

    @Override
    public Money getRemainPaymentTotal() {
        return getActivePaymentTotal();
    }
}
