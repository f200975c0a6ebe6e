/*
 * Shared contract for secured payment records: a numeric id, a reference number whose setter takes
 * a non-null value, and an EncryptionModule held with the record.
 */
package org.dalnovan.core.payment.domain.secure;

import java.io.Serializable;

import javax.annotation.Nonnull;

import org.dalnovan.common.encryption.EncryptionModule;

public interface Referenced extends Serializable {

    Long getId();

    void setId(Long id);

    String getReferenceNumber();

    /**
     * Updates the reference number given
     *
     * @param referenceNumber
     */
    void setReferenceNumber(@Nonnull String referenceNumber);

    EncryptionModule getEncryptionModule();

    void setEncryptionModule(EncryptionModule encryptionModule);
}
