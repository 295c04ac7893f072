/*
 * Stand-in for the camera SDK's MNAPPIDMProcessor: the singleton that delivers the app's
 * login-server state to the registered IMNAPPIDMFace listeners, on SDK threads; a listener that
 * registers after the login hears it too. Not the vendor's code.
 */
package MNSDK;

import MNSDK.inface.IMNAPPIDMFace;
import MNSDK.sim.Dispatcher;

public class MNAPPIDMProcessor extends Dispatcher<IMNAPPIDMFace> {

    private static final MNAPPIDMProcessor INSTANCE = new MNAPPIDMProcessor();
    private volatile boolean loggedIn;

    public static MNAPPIDMProcessor getInstance() {
        return INSTANCE;
    }

    @Override
    public void register(IMNAPPIDMFace listener) {
        super.register(listener);
        if (loggedIn) {
            later(0, () -> listener.OnIDMServerLoginStatus(1));
        }
    }

    /** The device-service login is done (every listener hears it) or ended. */
    void setLoggedIn(boolean in) {
        loggedIn = in;
        if (in) {
            each(l -> l.OnIDMServerLoginStatus(1));
        }
    }
}
