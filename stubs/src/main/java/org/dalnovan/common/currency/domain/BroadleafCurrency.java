// Stand-in for the framework's class of the same name: a currency.
package org.dalnovan.common.currency.domain;

import java.io.Serializable;

public interface BroadleafCurrency extends Serializable {

    String getCurrencyCode();
}
