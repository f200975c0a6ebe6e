// Stand-in for the framework's class of the same name: encrypts and decrypts stored values.
package org.dalnovan.common.encryption;

public interface EncryptionModule {
}
