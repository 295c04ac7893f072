/*
 * Stand-in for the camera SDK's MNlowPowerOnLineProcessor: the singleton that delivers low-power
 * device call-outs to the registered IMNlowPowerDeviceFace listeners, on SDK threads. Not the
 * vendor's code.
 */
package MNSDK;

import MNSDK.inface.IMNlowPowerDeviceFace;
import MNSDK.sim.Dispatcher;

public class MNlowPowerOnLineProcessor extends Dispatcher<IMNlowPowerDeviceFace> {

    private static final MNlowPowerOnLineProcessor INSTANCE = new MNlowPowerOnLineProcessor();

    public static MNlowPowerOnLineProcessor getInstance() {
        return INSTANCE;
    }
}
