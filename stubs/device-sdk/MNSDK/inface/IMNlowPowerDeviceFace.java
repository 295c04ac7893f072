/*
 * Stand-in for the camera SDK's low-power device callback (MNSDK.inface). Not the vendor's code.
 */
package MNSDK.inface;

public interface IMNlowPowerDeviceFace {

    /** A low-power device calls out (woke up by itself). */
    void OnCallOut(String sn);
}
