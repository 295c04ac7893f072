/*
 * Part of the camera SDK stand-in (MNSDK): a small baseline JPEG encoder for the simulated camera's
 * I420 frames (4:2:0, one quantisation table, flat Huffman tables: 4-bit DC and 8-bit AC codes),
 * used for pictures and the frames of recorded MP4 files. Not the vendor's code.
 */
package MNSDK.sim;

import java.io.ByteArrayOutputStream;

/**
 * Encodes an I420 frame as baseline JPEG in one pass. Each 16x16 macroblock yields four luma
 * blocks and one block from each half-size chroma plane. Each block is level-shifted, run through
 * the separable DCT in COS, divided by QUANT and entropy-coded into the bit buffer. The DC value
 * is coded as a difference from the previous block of the same component. The header segments
 * declare the same tables that block() uses, so QUANT, AC_SYMBOLS and the DHT counts must change
 * together.
 */
public class Jpeg {

    private static final int[] ZIGZAG = new int[64];
    private static final int[] QUANT = new int[64];
    private static final double[][] COS = new double[8][8];
    /** AC symbols in code order: EOB, ZRL, then (run << 4 | size) for run 0..15, size 1..10. */
    private static final int[] AC_SYMBOLS = new int[162];
    private static final int[] AC_CODE = new int[256];

    static {
        for (int i = 0, s = 0; s < 15; s++) {
            for (int k = 0; k <= s; k++) {
                int a = s % 2 == 0 ? s - k : k, b = s - a;
                if (a < 8 && b < 8) {
                    ZIGZAG[i++] = a * 8 + b;
                }
            }
        }
        for (int v = 0; v < 8; v++) {
            for (int u = 0; u < 8; u++) {
                QUANT[v * 8 + u] = 6 + 3 * (u + v);
                COS[v][u] = Math.cos((2 * u + 1) * v * Math.PI / 16) * (v == 0 ? Math.sqrt(0.125) : 0.5);
            }
        }
        AC_SYMBOLS[0] = 0x00;
        AC_SYMBOLS[1] = 0xF0;
        for (int run = 0, i = 2; run < 16; run++) {
            for (int size = 1; size <= 10; size++) {
                AC_SYMBOLS[i++] = run << 4 | size;
            }
        }
        for (int i = 0; i < AC_SYMBOLS.length; i++) {
            AC_CODE[AC_SYMBOLS[i]] = i;
        }
    }

    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private int bitBuf, bitCount;

    /** Encodes an I420 frame (even width and height). */
    public static byte[] encode(byte[] yuv, int w, int h) {
        return new Jpeg().run(yuv, w, h);
    }

    private byte[] run(byte[] yuv, int w, int h) {
        marker(0xD8);
        segment(0xE0, new int[]{'J', 'F', 'I', 'F', 0, 1, 1, 0, 0, 1, 0, 1, 0, 0});
        int[] dqt = new int[65];
        for (int i = 0; i < 64; i++) {
            dqt[i + 1] = QUANT[ZIGZAG[i]];
        }
        segment(0xDB, dqt);
        segment(0xC0, new int[]{8, h >> 8, h & 0xff, w >> 8, w & 0xff, 3, 1, 0x22, 0, 2, 0x11, 0, 3, 0x11, 0});
        int[] dht = new int[2 * 17 + 12 + 162];
        int p = 0;
        dht[p++] = 0x00;
        for (int len = 1; len <= 16; len++) {
            dht[p++] = len == 4 ? 12 : 0;
        }
        for (int s = 0; s < 12; s++) {
            dht[p++] = s;
        }
        dht[p++] = 0x10;
        for (int len = 1; len <= 16; len++) {
            dht[p++] = len == 8 ? 162 : 0;
        }
        for (int s : AC_SYMBOLS) {
            dht[p++] = s;
        }
        segment(0xC4, dht);
        segment(0xDA, new int[]{3, 1, 0, 2, 0, 3, 0, 0, 63, 0});
        int cw = w / 2, ch = h / 2;
        int[] dc = new int[3];
        for (int my = 0; my < h; my += 16) {
            for (int mx = 0; mx < w; mx += 16) {
                for (int b = 0; b < 4; b++) {
                    block(yuv, 0, w, h, mx + (b & 1) * 8, my + (b >> 1) * 8, dc, 0);
                }
                block(yuv, w * h, cw, ch, mx / 2, my / 2, dc, 1);
                block(yuv, w * h + cw * ch, cw, ch, mx / 2, my / 2, dc, 2);
            }
        }
        if (bitCount > 0) {
            bits(0xff, 8 - bitCount);
        }
        marker(0xD9);
        return out.toByteArray();
    }

    private void block(byte[] plane, int off, int pw, int ph, int x0, int y0, int[] dc, int comp) {
        double[] f = new double[64], t = new double[64];
        for (int y = 0; y < 8; y++) {
            for (int x = 0; x < 8; x++) {
                int px = Math.min(x0 + x, pw - 1), py = Math.min(y0 + y, ph - 1);
                f[y * 8 + x] = (plane[off + py * pw + px] & 0xff) - 128;
            }
        }
        for (int y = 0; y < 8; y++) {
            for (int u = 0; u < 8; u++) {
                double s = 0;
                for (int x = 0; x < 8; x++) {
                    s += COS[u][x] * f[y * 8 + x];
                }
                t[y * 8 + u] = s;
            }
        }
        int[] q = new int[64];
        for (int v = 0; v < 8; v++) {
            for (int u = 0; u < 8; u++) {
                double s = 0;
                for (int y = 0; y < 8; y++) {
                    s += COS[v][y] * t[y * 8 + u];
                }
                q[v * 8 + u] = (int) Math.round(s / QUANT[v * 8 + u]);
            }
        }
        int diff = q[0] - dc[comp];
        dc[comp] = q[0];
        int size = magnitude(diff);
        bits(size, 4);
        value(diff, size);
        int run = 0;
        for (int i = 1; i < 64; i++) {
            int c = q[ZIGZAG[i]];
            if (c == 0) {
                run++;
                continue;
            }
            while (run > 15) {
                bits(AC_CODE[0xF0], 8);
                run -= 16;
            }
            int s = Math.min(magnitude(c), 10);
            c = Math.max(-1023, Math.min(1023, c));
            bits(AC_CODE[run << 4 | s], 8);
            value(c, s);
            run = 0;
        }
        if (run > 0) {
            bits(AC_CODE[0x00], 8);
        }
    }

    private static int magnitude(int v) {
        return 32 - Integer.numberOfLeadingZeros(Math.abs(v));
    }

    private void value(int v, int size) {
        if (size > 0) {
            bits(v < 0 ? v + (1 << size) - 1 : v, size);
        }
    }

    private void bits(int code, int n) {
        for (int i = n - 1; i >= 0; i--) {
            bitBuf = bitBuf << 1 | (code >> i & 1);
            if (++bitCount == 8) {
                out.write(bitBuf);
                // JPEG byte stuffing: a 0xFF in entropy-coded data is followed by 0x00 so that a
                // decoder does not take it for a marker.
                if (bitBuf == 0xff) {
                    out.write(0);
                }
                bitBuf = 0;
                bitCount = 0;
            }
        }
    }

    private void marker(int m) {
        out.write(0xff);
        out.write(m);
    }

    private void segment(int m, int[] data) {
        marker(m);
        out.write((data.length + 2) >> 8);
        out.write((data.length + 2) & 0xff);
        for (int d : data) {
            out.write(d);
        }
    }
}
