/*
 * Maps the lock of one credit account to a table keyed by account number, with the holding node's
 * key and a locked flag. Lombok generates the accessors. setAccountNumber writes into the embedded
 * key.
 */
package io.lanrara.core.credit.domain;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.Version;

import lombok.Getter;
import lombok.Setter;

/**
 * One row per credit account, kept after unlocking. Its version makes the later of two concurrent
 * takers of the same row fail when its transaction writes.
 */
@Entity
@Table(name = "T_CREDIT_LOCK")
@Getter
@Setter
public class CreditLockImpl implements CreditLock {

    /**
     * Created eagerly, so setAccountNumber can write into it on a new instance.
     */
    @EmbeddedId
    protected CreditLockPk creditLockPk = new CreditLockPk();

    @Column(name = "NODE_KEY")
    protected String nodeKey;

    @Column(name = "IS_LOCKED")
    protected boolean locked;

    /**
     * JPA increments this on each update and checks it while writing, so the write of a stale copy
     * fails.
     */
    @Version
    @Column(name = "VERSION")
    protected Long version;

    @Override
    public void setAccountNumber(String accountNumber) {
        creditLockPk.accountNumber = accountNumber;
    }

    @Embeddable
    public static class CreditLockPk implements Serializable {

        @Column(name = "ACCOUNT_NUMBER")
        protected String accountNumber;

        @Override
        public boolean equals(Object other) {
            // Equality and hash use the account number alone, as JPA needs for identifiers; two
            // keys with null numbers are equal.
            return other instanceof CreditLockPk && Objects.equals(accountNumber, ((CreditLockPk) other).accountNumber);
        }

        @Override
        public int hashCode() {
            return Objects.hashCode(accountNumber);
        }
    }
}
