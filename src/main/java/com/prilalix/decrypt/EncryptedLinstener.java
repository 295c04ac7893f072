package com.prilalix.decrypt;

/**
 * Hears how an encrypted picture came out: its id, the decrypted file, and the status (below -1:
 * still locked).
 */
public interface EncryptedLinstener {

    void onEncryptedDataNotify(String onlyId, String decryptedPath, int status);
}
