/*
 * Stand-in for the camera SDK's picture callback (MNSDK.inface). Not the vendor's code.
 */
package MNSDK.inface;

public interface IMNDownloadFace {

    /** Picture bytes (or a JSON reply for SendPicData); name is the name the request passed. */
    void OnPicDownloadData(String sn, int channel, byte[] data, int length, String name);
}
