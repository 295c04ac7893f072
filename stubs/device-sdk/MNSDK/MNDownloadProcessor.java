/*
 * Stand-in for the camera SDK's MNDownloadProcessor: the singleton that delivers picture downloads
 * and uploads to the registered IMNDownloadFace listeners, on SDK threads. Not the vendor's code.
 */
package MNSDK;

import MNSDK.inface.IMNDownloadFace;
import MNSDK.sim.Dispatcher;

public class MNDownloadProcessor extends Dispatcher<IMNDownloadFace> {

    private static final MNDownloadProcessor INSTANCE = new MNDownloadProcessor();

    public static MNDownloadProcessor getInstance() {
        return INSTANCE;
    }
}
