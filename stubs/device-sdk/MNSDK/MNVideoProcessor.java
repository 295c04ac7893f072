/*
 * Stand-in for the camera SDK's MNVideoProcessor: the singleton that delivers task frames, audio,
 * status and session-control replies to the registered IMNVideoFace listeners, on SDK threads. Not
 * the vendor's code.
 */
package MNSDK;

import MNSDK.inface.IMNVideoFace;
import MNSDK.sim.Dispatcher;

public class MNVideoProcessor extends Dispatcher<IMNVideoFace> {

    private static final MNVideoProcessor INSTANCE = new MNVideoProcessor();

    public static MNVideoProcessor getInstance() {
        return INSTANCE;
    }
}
