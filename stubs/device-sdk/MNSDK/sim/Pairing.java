/*
 * Part of the camera SDK stand-in (MNSDK): setting up a new camera. A camera waiting to be set up
 * (waiting(sn, vn): off line, in set-up mode) takes its home Wi-Fi and the account that sets it up
 * in one of three ways:
 *   - it hears the phone's sound wave (hear: two messages, Wi-Fi and account, decoded from the
 *     tones with the Goertzel filter, the 23 frequencies 4000 + 150 i Hz, 50 ms a symbol);
 *   - it sees the QR code the phone shows (see: {"SSID","KEY","USR","RC","DM"});
 *   - the SDK hands it a Wi-Fi configuration (wifiConfig, MNJni.SendWifiConfig).
 * A camera on the wire (Camera.wired) comes online when the app points it at its server
 * (MNJni.SendRedirectDomainMSG). With the right password for a network in NETWORKS the camera
 * joins it, comes online and asks the app to bind it (OnRequestToBindDevice
 * {"deviceSn","bindState","vn"}): bindState 0 for a camera nobody has, 3002 when it already
 * belongs to that account, 3001 when it belongs to another. Not the vendor's code.
 */
package MNSDK.sim;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Pairing {

    /** The Wi-Fi networks around: name -> password. */
    public static final Map<String, String> NETWORKS = new ConcurrentHashMap<>();

    private static final String SYMBOLS = "0123456789abcdefghijklm";
    private static final Map<String, String[]> heardWifi = new ConcurrentHashMap<>();

    /** Puts a camera in set-up mode: off line, listening, with the code on its sticker. */
    public static Camera waiting(String sn, String vn) {
        Camera cam = Camera.of(sn);
        cam.online = false;
        cam.setupMode = true;
        cam.vn = vn;
        return cam;
    }

    /** Sound in the room: each camera waiting to be set up listens. */
    public static void hear(short[] pcm, int sampleRate) {
        List<String> fields = new ArrayList<>();
        int kind = decode(listen(pcm, sampleRate), fields);
        for (Camera cam : Camera.all()) {
            if (!cam.setupMode) {
                continue;
            }
            if (kind == 1 && fields.size() == 2) {
                heardWifi.put(cam.sn, fields.toArray(new String[0]));
            } else if (kind == 2 && fields.size() == 1 && heardWifi.containsKey(cam.sn)) {
                String text = fields.get(0);
                // the account text: user id, then the letter indexes of the region and domain (8 digits)
                String user = text.length() > 8 ? text.substring(0, text.length() - 8) : text;
                String[] wifi = heardWifi.remove(cam.sn);
                connect(cam, wifi[0], wifi[1], user);
            }
        }
    }

    /** A picture in front of the waiting cameras' lenses (ARGB pixels). */
    public static void see(int[] argb, int width, int height) {
        String text;
        try {
            text = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(width, height, argb)))).getText();
        } catch (ReaderException e) {
            return;
        }
        JsonObject qr;
        try {
            qr = JsonParser.parseString(text).getAsJsonObject();
        } catch (RuntimeException e) {
            return;
        }
        for (Camera cam : Camera.all()) {
            if (cam.setupMode && qr.has("SSID") && qr.has("USR")) {
                connect(cam, qr.get("SSID").getAsString(), qr.has("KEY") ? qr.get("KEY").getAsString() : "",
                        qr.get("USR").getAsString());
            }
        }
    }

    /** A Wi-Fi configuration sent by the SDK to the cameras waiting nearby. */
    public static void wifiConfig(String ssid, String password, String user) {
        for (Camera cam : Camera.all()) {
            if (cam.setupMode) {
                connect(cam, ssid, password, user);
            }
        }
    }

    private static void connect(Camera cam, String ssid, String password, String user) {
        String right = NETWORKS.get(ssid);
        if (right == null || !right.equals(password == null ? "" : password)) {
            return;
        }
        cam.setupMode = false;
        cam.online = true;
        report(cam, user);
    }

    /** The camera asks the app to bind it. */
    static void report(Camera cam, String user) {
        String owner = cam.owner;
        int state = owner == null ? 0 : owner.equals(user) ? 3002 : 3001;
        if (owner == null) {
            cam.owner = user;
        }
        JsonObject json = new JsonObject();
        json.addProperty("deviceSn", cam.sn);
        json.addProperty("bindState", state);
        json.addProperty("vn", cam.vn);
        String text = json.toString();
        MNSDK.MNBindDevProcessor.getInstance().post(300, l -> l.OnRequestToBindDevice(text, text.length()));
    }

    /** The symbols in the sound: per 50 ms window the loudest of the 23 tones, silence skipped. */
    static String listen(short[] pcm, int rate) {
        int n = rate / 20;
        StringBuilder symbols = new StringBuilder();
        for (int start = 0; start + n <= pcm.length; start += n) {
            double energy = 0;
            for (int i = start; i < start + n; i++) {
                energy += (double) pcm[i] * pcm[i];
            }
            if (energy < n * 1e4) {
                continue;
            }
            int best = -1;
            double bestPower = 0;
            for (int k = 0; k < SYMBOLS.length(); k++) {
                double coeff = 2 * Math.cos(2 * Math.PI * (4000 + 150 * k) / rate), s1 = 0, s2 = 0;
                for (int i = start; i < start + n; i++) {
                    double s = pcm[i] + coeff * s1 - s2;
                    s2 = s1;
                    s1 = s;
                }
                double power = s1 * s1 + s2 * s2 - coeff * s1 * s2;
                if (power > bestPower) {
                    bestPower = power;
                    best = k;
                }
            }
            if (best >= 0 && bestPower > energy * n / 4) {
                symbols.append(SYMBOLS.charAt(best));
            }
        }
        return symbols.toString();
    }

    /** The kind of a message "g<hex>h" whose CRC-8 holds, its fields into fields; -1 otherwise. */
    static int decode(String symbols, List<String> fields) {
        int g = symbols.indexOf('g'), h = symbols.indexOf('h', g + 1);
        if (g < 0 || h < 0 || (h - g - 1) % 2 != 0 || h - g - 1 < 4) {
            return -1;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        for (int i = g + 1; i < h; i += 2) {
            int hi = SYMBOLS.indexOf(symbols.charAt(i)), lo = SYMBOLS.indexOf(symbols.charAt(i + 1));
            if (hi > 15 || lo > 15) {
                return -1;
            }
            bytes.write(hi << 4 | lo);
        }
        byte[] data = bytes.toByteArray();
        int crc = 0;
        for (int i = 0; i < data.length - 1; i++) {
            crc ^= data[i] & 0xFF;
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 0x80) != 0 ? ((crc << 1) ^ 0x07) & 0xFF : (crc << 1) & 0xFF;
            }
        }
        if (crc != (data[data.length - 1] & 0xFF)) {
            return -1;
        }
        for (int i = 1; i < data.length - 1; ) {
            int len = data[i] & 0xFF;
            if (i + 1 + len > data.length - 1) {
                return -1;
            }
            fields.add(new String(data, i + 1, len, StandardCharsets.UTF_8));
            i += 1 + len;
        }
        return data[0];
    }
}
