/*
 * Stand-in for the camera SDK's MNBindDevProcessor: the singleton that delivers pairing requests to
 * the registered IMNBindDeviceFace listeners, on SDK threads. Not the vendor's code.
 */
package MNSDK;

import MNSDK.inface.IMNBindDeviceFace;
import MNSDK.sim.Dispatcher;

public class MNBindDevProcessor extends Dispatcher<IMNBindDeviceFace> {

    private static final MNBindDevProcessor INSTANCE = new MNBindDevProcessor();

    public static MNBindDevProcessor getInstance() {
        return INSTANCE;
    }
}
