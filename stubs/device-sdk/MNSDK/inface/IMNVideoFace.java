/*
 * Stand-in for the camera SDK's task callback interface (MNSDK.inface): frames, audio, task status
 * and session-control replies of the tasks a client prepared. Not the vendor's code.
 */
package MNSDK.inface;

public interface IMNVideoFace {

    /**
     * One decoded YUV420P frame: Y, U and V planes with their line sizes, the picture size and the
     * capture time (ms since the epoch) in nTimeStamp and lPts.
     */
    void OnVideoDataByte(long lUserContext, int nTrackId, long nTimeStamp, int nFrameType, byte[] videoData,
                         int nVideoDataSize, byte[] Y, byte[] U, byte[] V, int lineSizeY, int lineSizeU,
                         int lineSizeV, int nWidth, int nHeight, int nQuatValue, int nQuatW, int nQuatH,
                         int decodeFlag, int layerId, int interLayerPred, int pixelFormat, int rotateDegrees,
                         long nPicOrderCntLsb, long lPts);

    /** PCM 16-bit mono 8 kHz. */
    void OnAudioDataByte(long lUserContext, int nTrackId, long nTimeStamp, byte[] audio, int size, int decodeFlag);

    /** nTaskStatus is an MNTASK_STATUS_CODE_t ordinal; fProgress runs 0..1 for playback. */
    void OnTaskStatus(long lUserContext, long lTaskParam, int nTaskStatus, float fProgress);

    /** ctrlType is an MNSESSION_CTRL_TYPE_t ordinal; data is the device's JSON reply. */
    void OnSessionCtrl(long lUserContext, int index, int ctrlType, String data, int result);
}
