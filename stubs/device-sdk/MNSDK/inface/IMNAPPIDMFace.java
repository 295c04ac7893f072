/*
 * Stand-in for the camera SDK's app login-server callback (MNSDK.inface). Not the vendor's code.
 */
package MNSDK.inface;

public interface IMNAPPIDMFace {

    /** 1 = the app is logged in to the device service, 0 = logged out. */
    void OnIDMServerLoginStatus(int status);
}
