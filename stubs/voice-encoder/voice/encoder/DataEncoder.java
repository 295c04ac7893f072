/*
 * Replacement for the sound-wave pairing SDK (voice.encoder, not published): turns what a camera
 * must hear into a symbol sequence that VoicePlayer plays as tones. A message is
 *   start, the hex digits of [kind][fields...][crc8], end
 * where each field is [length][UTF-8 bytes]: kind 1 = Wi-Fi (name, password), kind 2 = the
 * account text. Symbols are the characters of SYMBOLS: 0-9a-f for the hex digits (tone 0-15),
 * 'g' start (tone 16), 'h' end (tone 17). Written from the app's calls.
 */
package voice.encoder;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

public class DataEncoder {

    /** Symbol i is played with the player's frequency i. */
    public static final String SYMBOLS = "0123456789abcdefghijklm";
    public static final int KIND_WIFI = 1, KIND_TEXT = 2;

    public static String encodeSSIDWiFi(String ssid, String password) {
        return message(KIND_WIFI, ssid, password);
    }

    public static String encodePrilalixString(String text) {
        return message(KIND_TEXT, text);
    }

    private static String message(int kind, String... fields) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bytes.write(kind);
        for (String field : fields) {
            byte[] b = (field == null ? "" : field).getBytes(StandardCharsets.UTF_8);
            bytes.write(Math.min(b.length, 255));
            bytes.write(b, 0, Math.min(b.length, 255));
        }
        byte[] body = bytes.toByteArray();
        StringBuilder out = new StringBuilder("g");
        for (byte b : body) {
            out.append(SYMBOLS.charAt((b >> 4) & 15)).append(SYMBOLS.charAt(b & 15));
        }
        int crc = crc8(body, body.length);
        return out.append(SYMBOLS.charAt(crc >> 4)).append(SYMBOLS.charAt(crc & 15)).append('h').toString();
    }

    /** CRC-8 (polynomial 0x07) of the first n bytes. */
    public static int crc8(byte[] data, int n) {
        int crc = 0;
        for (int i = 0; i < n; i++) {
            crc ^= data[i] & 0xFF;
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 0x80) != 0 ? ((crc << 1) ^ 0x07) & 0xFF : (crc << 1) & 0xFF;
            }
        }
        return crc;
    }
}
