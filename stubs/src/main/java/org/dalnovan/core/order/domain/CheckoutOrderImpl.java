// Stand-in for the framework's class of the same name: the checkout order entity.
package org.dalnovan.core.order.domain;

import io.lanrara.common.util.type.DeviceType;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;
import org.dalnovan.core.payment.domain.OrderPayment;
import org.dalnovan.core.payment.domain.OrderPaymentImpl;

@Entity
@Table(name = "T_CHECKOUT_ORDER")
@Getter
@Setter
public class CheckoutOrderImpl extends OrderImpl implements CheckoutOrder {

    private static final long serialVersionUID = 1L;

    @Column(name = "NAME")
    protected String name;

    @Column(name = "PHONE_NUMBER")
    protected String phoneNumber;

    @Column(name = "EMAIL_ADDRESS")
    protected String emailAddress;

    @OneToMany(targetEntity = OrderPaymentImpl.class, mappedBy = "order")
    protected List<OrderPayment> payments = new ArrayList<>();

    @Column(name = "DEVICE_TYPE")
    protected String deviceType;

    public DeviceType getDeviceType() {
        return DeviceType.getInstance(DeviceType.class, deviceType);
    }

    public void setDeviceType(final DeviceType deviceType) {
        this.deviceType = deviceType == null ? null : deviceType.getType();
    }
}
