// Stand-in for the framework's class of the same name: a price change that an offer makes.
package org.dalnovan.core.offer.domain;

import org.dalnovan.common.money.Money;

public interface Adjustment {

    Offer getOffer();

    void setValue(Money value);
}
