/*
 * Stand-in for the camera SDK's MNJPG2MP4Processor: the singleton that delivers JPEG-to-MP4
 * progress to the registered IMNJPG2MP4Face listeners, on SDK threads. Not the vendor's code.
 */
package MNSDK;

import MNSDK.inface.IMNJPG2MP4Face;
import MNSDK.sim.Dispatcher;

public class MNJPG2MP4Processor extends Dispatcher<IMNJPG2MP4Face> {

    private static final MNJPG2MP4Processor INSTANCE = new MNJPG2MP4Processor();

    public static MNJPG2MP4Processor getInstance() {
        return INSTANCE;
    }
}
