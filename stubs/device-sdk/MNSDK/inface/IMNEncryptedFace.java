/*
 * Stand-in for the camera SDK's video-decryption callback (MNSDK.inface). Not the vendor's code.
 */
package MNSDK.inface;

public interface IMNEncryptedFace {

    /** status 0 = wrong or missing password, 1 = decrypting with password, 2 = not encrypted. */
    void OnDecryptStatus(long lUserContext, String sn, int channel, long timestamp, String password, int status);
}
