/*
 * Stand-in for the camera SDK's MNAPPIDMProcessor: the singleton that delivers the app's
 * login-server state to the registered IMNAPPIDMFace listeners, on SDK threads. Not the vendor's
 * code.
 */
package MNSDK;

import MNSDK.inface.IMNAPPIDMFace;
import MNSDK.sim.Dispatcher;

public class MNAPPIDMProcessor extends Dispatcher<IMNAPPIDMFace> {

    private static final MNAPPIDMProcessor INSTANCE = new MNAPPIDMProcessor();

    public static MNAPPIDMProcessor getInstance() {
        return INSTANCE;
    }
}
