package io.lanrara.core.credit.domain;

import java.io.Serializable;

/**
 * The lock of one credit account: held while locked, by the node whose key it records.
 */
public interface CreditLock extends Serializable {

    void setAccountNumber(String accountNumber);

    String getNodeKey();

    void setNodeKey(String nodeKey);

    boolean isLocked();

    void setLocked(boolean locked);
}
