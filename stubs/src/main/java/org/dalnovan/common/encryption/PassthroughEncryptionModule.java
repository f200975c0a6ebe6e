// Stand-in for the framework's class of the same name: the encryption module that leaves values as they are.
package org.dalnovan.common.encryption;

public class PassthroughEncryptionModule implements EncryptionModule {
}
