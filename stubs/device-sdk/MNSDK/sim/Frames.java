/*
 * Part of the camera SDK stand-in (MNSDK): the simulated camera's picture. A YUV420P (I420) frame
 * with a striped scene that scrolls as the pan/tilt head moves, a box that bounces with time, the
 * capture time ("yyyy-MM-dd HH:mm:ss") in the top-left corner and the serial number below, tinted
 * per camera, with a sensor's grain (a flat picture would be taken for a blank one); and YUV420P to
 * 24-bit BMP. Not the vendor's code.
 */
package MNSDK.sim;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Frames {

    private static final String GLYPHS = "0123456789-:.ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    /** 5x7 font: seven rows of five bits (two hex digits a row) for each of GLYPHS. */
    private static final String FONT = ("0E11131519110E 040C040404040E 0E11010204081F 1F02040201110E 02060A121F0202 1F101E0101110E"
            + "0608101E11110E 1F010204080808 0E11110E11110E 0E11110F01020C 0000001F000000 000C0C000C0C00"
            + "00000000000C0C 0E11111F111111 1E11111E11111E 0E11101010110E 1E11111111111E 1F10101E10101F"
            + "1F10101E101010 0E11101711110F 1111111F111111 0E04040404040E 0702020202120C 11121418141211"
            + "1010101010101F 111B1515111111 11111915131111 0E11111111110E 1E11111E101010 0E11111115120D"
            + "1E11111E141211 0F10100E01011E 1F040404040404 1111111111110E 11111111110A04 1111111515150A"
            + "11110A040A1111 1111110A040404 1F01020408101F").replace(" ", "");

    /** An I420 frame: Y (w*h), then U and V (w/2*h/2 each). */
    public static byte[] frame(String sn, long timeMs, int w, int h, int pan, int tilt) {
        byte[] yuv = new byte[w * h * 3 / 2];
        int shift = pan * 12, lift = tilt * 12;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int stripe = ((x + shift + (y + lift) / 2) / 24) & 1;
                int ramp = Math.floorMod(y + lift, 2 * h);
                int grain = ((x * 73856093) ^ (y * 19349663) ^ (int) (timeMs / 100) * 83492791) >>> 28;
                yuv[y * w + x] = (byte) (52 + grain + stripe * 50 + (ramp < h ? ramp : 2 * h - ramp) * 60 / h);
            }
        }
        int hue = sn.hashCode();
        int u0 = 128 + (hue & 0x3f) - 32, v0 = 128 + (hue >> 6 & 0x3f) - 32;
        int cw = w / 2, ch = h / 2;
        java.util.Arrays.fill(yuv, w * h, w * h + cw * ch, (byte) u0);
        java.util.Arrays.fill(yuv, w * h + cw * ch, yuv.length, (byte) v0);
        // the bouncing box: one pass across and back every 4 s
        int size = h / 4, span = w - size;
        int phase = (int) (timeMs % 4000) * span * 2 / 4000;
        int bx = phase < span ? phase : 2 * span - phase, by = h / 2 - size / 2;
        fill(yuv, w, h, bx, by, size, size, 220, 80, 200);
        int scale = Math.max(1, w / 320);
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(timeMs));
        text(yuv, w, h, 4 * scale, 4 * scale, scale, time);
        text(yuv, w, h, 4 * scale, h - 12 * scale, scale, sn.toUpperCase(Locale.US));
        return yuv;
    }

    private static void fill(byte[] yuv, int w, int h, int x0, int y0, int bw, int bh, int y, int u, int v) {
        int cw = w / 2, ch = h / 2;
        for (int j = Math.max(0, y0); j < Math.min(h, y0 + bh); j++) {
            for (int i = Math.max(0, x0); i < Math.min(w, x0 + bw); i++) {
                yuv[j * w + i] = (byte) y;
                yuv[w * h + (j / 2) * cw + i / 2] = (byte) u;
                yuv[w * h + cw * ch + (j / 2) * cw + i / 2] = (byte) v;
            }
        }
    }

    /** White text on a dark band, 6*scale pixels a character. */
    private static void text(byte[] yuv, int w, int h, int x0, int y0, int scale, String s) {
        fill(yuv, w, h, x0 - scale, y0 - scale, s.length() * 6 * scale + scale, 9 * scale, 16, 128, 128);
        for (int c = 0; c < s.length(); c++) {
            int g = GLYPHS.indexOf(s.charAt(c));
            for (int row = 0; g >= 0 && row < 7; row++) {
                int bits = Integer.parseInt(FONT.substring(g * 14 + row * 2, g * 14 + row * 2 + 2), 16);
                for (int col = 0; col < 5; col++) {
                    if ((bits >> (4 - col) & 1) != 0) {
                        fill(yuv, w, h, x0 + (c * 6 + col) * scale, y0 + row * scale, scale, scale, 235, 128, 128);
                    }
                }
            }
        }
    }

    /** YUV420P to a bottom-up 24-bit BMP (54-byte header) in out; 0 = done, -1 = out too small. */
    public static int bmp(int w, int h, byte[] yuv, byte[] out) {
        int row = (w * 3 + 3) & ~3;
        int size = 54 + row * h;
        if (out == null || out.length < size || yuv == null || yuv.length < w * h * 3 / 2) {
            return -1;
        }
        java.nio.ByteBuffer b = java.nio.ByteBuffer.wrap(out).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        b.put((byte) 'B').put((byte) 'M').putInt(size).putInt(0).putInt(54)
                .putInt(40).putInt(w).putInt(h).putShort((short) 1).putShort((short) 24).putInt(0)
                .putInt(row * h).putInt(2835).putInt(2835).putInt(0).putInt(0);
        int cw = w / 2, ch = h / 2;
        for (int y = 0; y < h; y++) {
            int o = 54 + (h - 1 - y) * row;
            for (int x = 0; x < w; x++) {
                int c = (yuv[y * w + x] & 0xff) - 16;
                int d = (yuv[w * h + (y / 2) * cw + x / 2] & 0xff) - 128;
                int e = (yuv[w * h + cw * ch + (y / 2) * cw + x / 2] & 0xff) - 128;
                out[o++] = clamp((298 * c + 516 * d + 128) >> 8);
                out[o++] = clamp((298 * c - 100 * d - 208 * e + 128) >> 8);
                out[o++] = clamp((298 * c + 409 * e + 128) >> 8);
            }
        }
        return 0;
    }

    private static byte clamp(int v) {
        return (byte) (v < 0 ? 0 : v > 255 ? 255 : v);
    }
}
