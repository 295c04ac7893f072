/*
 * Stand-in for the camera SDK's pairing callback (MNSDK.inface). Not the vendor's code.
 */
package MNSDK.inface;

public interface IMNBindDeviceFace {

    /** A device asks to be bound: {"deviceSn":..,"bindState":..,"vn":..}. */
    void OnRequestToBindDevice(String json, int length);
}
