/*
 * Stand-in for the camera SDK's JPEG-to-MP4 progress callback (MNSDK.inface). Not the vendor's code.
 */
package MNSDK.inface;

public interface IMNJPG2MP4Face {

    void OnJPG2MP4Progress(String taskId, float progress);
}
