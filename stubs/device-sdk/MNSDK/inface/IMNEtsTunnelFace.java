/*
 * Stand-in for the camera SDK's message-tunnel callback (MNSDK.inface). Not the vendor's code.
 */
package MNSDK.inface;

public interface IMNEtsTunnelFace {

    /** A device's JSON-RPC reply (or push) to RequestWithMsgTunnel; errorCode 0 = delivered. */
    void OnEtsTunnel(String sn, String json, int errorCode);
}
