/*
 * Replacement for the sound-wave pairing SDK (voice.encoder, not published): told when a message
 * starts and ends playing. Written from the app's calls.
 */
package voice.encoder;

public interface VoicePlayerListener {

    void onPlayStart(VoicePlayer player);

    void onPlayEnd(VoicePlayer player);
}
