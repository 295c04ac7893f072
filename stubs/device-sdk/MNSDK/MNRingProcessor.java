/*
 * Stand-in for the camera SDK's MNRingProcessor: the singleton that delivers doorbell calls and
 * wake-ups to the registered IMNRingFace listeners, on SDK threads. Not the vendor's code.
 */
package MNSDK;

import MNSDK.inface.IMNRingFace;
import MNSDK.sim.Dispatcher;

public class MNRingProcessor extends Dispatcher<IMNRingFace> {

    private static final MNRingProcessor INSTANCE = new MNRingProcessor();

    public static MNRingProcessor getInstance() {
        return INSTANCE;
    }
}
