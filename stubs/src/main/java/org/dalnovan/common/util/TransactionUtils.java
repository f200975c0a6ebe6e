// Stand-in for the framework's class of the same name: begins and ends a transaction by hand.
package org.dalnovan.common.util;

import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.DefaultTransactionDefinition;

public final class TransactionUtils {

    private TransactionUtils() {
    }

    public static TransactionStatus createTransaction(final String name, final int propagation,
            final PlatformTransactionManager transactionManager) {
        final DefaultTransactionDefinition definition = new DefaultTransactionDefinition(propagation);
        definition.setName(name);
        return transactionManager.getTransaction(definition);
    }

    /**
     * Rolls the transaction back when asked to, else commits it.
     */
    public static void finalizeTransaction(final TransactionStatus status, final PlatformTransactionManager transactionManager,
            final boolean isError) {
        if (isError) {
            transactionManager.rollback(status);
        } else {
            transactionManager.commit(status);
        }
    }
}
