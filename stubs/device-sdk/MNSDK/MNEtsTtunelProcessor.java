/*
 * Stand-in for the camera SDK's MNEtsTtunelProcessor: the singleton that delivers message-tunnel
 * replies to the registered IMNEtsTunnelFace listeners, on SDK threads. Not the vendor's code.
 */
package MNSDK;

import MNSDK.inface.IMNEtsTunnelFace;
import MNSDK.sim.Dispatcher;

public class MNEtsTtunelProcessor extends Dispatcher<IMNEtsTunnelFace> {

    private static final MNEtsTtunelProcessor INSTANCE = new MNEtsTtunelProcessor();

    public static MNEtsTtunelProcessor getInstance() {
        return INSTANCE;
    }
}
