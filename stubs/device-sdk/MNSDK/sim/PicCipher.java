/*
 * Part of the camera SDK stand-in (MNSDK): the simple picture encryption of a camera with a video
 * password. An encrypted picture is "MNENC1", four check bytes (SHA-256 of "check:" + password)
 * and the picture XORed with a SHA-256 counter stream of the password. The cloud stand-in encrypts
 * an encrypted camera's pictures with encrypt(); MNJni.DidDecryptPicData undoes it.
 * Not the vendor's code.
 */
package MNSDK.sim;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

public class PicCipher {

    private static final byte[] MAGIC = "MNENC1".getBytes(StandardCharsets.US_ASCII);
    private static final int HEAD = MAGIC.length + 4;

    public static byte[] encrypt(String password, byte[] plain) {
        byte[] out = new byte[HEAD + plain.length];
        System.arraycopy(MAGIC, 0, out, 0, MAGIC.length);
        System.arraycopy(sha("check:" + password, 0), 0, out, MAGIC.length, 4);
        xor(password, plain, 0, plain.length, out, HEAD);
        return out;
    }

    /** Decrypted length written to out; -1 = not encrypted, -2 = wrong password, -3 = out too small. */
    public static int decrypt(String password, byte[] in, int len, byte[] out) {
        if (len < HEAD || !Arrays.equals(Arrays.copyOf(in, MAGIC.length), MAGIC)) {
            return -1;
        }
        if (password == null || !Arrays.equals(Arrays.copyOfRange(in, MAGIC.length, HEAD),
                Arrays.copyOf(sha("check:" + password, 0), 4))) {
            return -2;
        }
        if (out == null || out.length < len - HEAD) {
            return -3;
        }
        xor(password, in, HEAD, len - HEAD, out, 0);
        return len - HEAD;
    }

    private static void xor(String password, byte[] in, int from, int n, byte[] out, int to) {
        byte[] block = null;
        for (int i = 0; i < n; i++) {
            if (i % 32 == 0) {
                block = sha(password, i / 32);
            }
            out[to + i] = (byte) (in[from + i] ^ block[i % 32]);
        }
    }

    private static byte[] sha(String text, int counter) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            md.update(text.getBytes(StandardCharsets.UTF_8));
            md.update(java.nio.ByteBuffer.allocate(4).putInt(counter).array());
            return md.digest();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
