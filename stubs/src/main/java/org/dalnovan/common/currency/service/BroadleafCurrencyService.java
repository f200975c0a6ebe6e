// Stand-in for the framework's class of the same name: reads currencies.
package org.dalnovan.common.currency.service;

import org.dalnovan.common.currency.domain.BroadleafCurrency;

public interface BroadleafCurrencyService {

    BroadleafCurrency findDefaultBroadleafCurrency();
}
