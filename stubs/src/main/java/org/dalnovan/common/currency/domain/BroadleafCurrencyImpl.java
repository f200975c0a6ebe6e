// Stand-in for the framework's class of the same name: the currency entity; one currency is the store's default.
package org.dalnovan.common.currency.domain;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

@Entity
@Table(name = "T_CURRENCY")
@Getter
@Setter
public class BroadleafCurrencyImpl implements BroadleafCurrency {

    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "CURRENCY_CODE")
    protected String currencyCode;

    @Column(name = "FRIENDLY_NAME")
    protected String friendlyName;

    @Column(name = "DEFAULT_FLAG")
    protected boolean defaultFlag;
}
