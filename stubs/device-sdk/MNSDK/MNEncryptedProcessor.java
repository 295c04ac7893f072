/*
 * Stand-in for the camera SDK's MNEncryptedProcessor: the singleton that delivers video decryption
 * results to the registered IMNEncryptedFace listeners, on SDK threads. Not the vendor's code.
 */
package MNSDK;

import MNSDK.inface.IMNEncryptedFace;
import MNSDK.sim.Dispatcher;

public class MNEncryptedProcessor extends Dispatcher<IMNEncryptedFace> {

    private static final MNEncryptedProcessor INSTANCE = new MNEncryptedProcessor();

    public static MNEncryptedProcessor getInstance() {
        return INSTANCE;
    }
}
