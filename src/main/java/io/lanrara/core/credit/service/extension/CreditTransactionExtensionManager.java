/*
 * Extension manager bean whose name handlers reference in their registration; it tells the base
 * ExtensionManager which handler interface it serves.
 */
package io.lanrara.core.credit.service.extension;

import org.dalnovan.common.extension.ExtensionManager;
import org.springframework.stereotype.Service;

@Service("blCreditTransactionExtensionManager")
public class CreditTransactionExtensionManager extends ExtensionManager<CreditTransactionExtensionHandler> {

    public CreditTransactionExtensionManager() {
        super(CreditTransactionExtensionHandler.class);
    }
}
