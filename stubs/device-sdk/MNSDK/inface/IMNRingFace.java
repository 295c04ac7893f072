/*
 * Stand-in for the camera SDK's doorbell / wake-up callback (MNSDK.inface). Not the vendor's code.
 */
package MNSDK.inface;

public interface IMNRingFace {

    void OnRingCall(String sn, int ringType);

    /** A sleeping device came online: msg is {"sn":..,"status":"online"}, online 1. */
    void OnDevOnline(String msg, int online);
}
