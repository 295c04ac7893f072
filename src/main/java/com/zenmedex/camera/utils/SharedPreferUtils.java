/*
 * Reads and writes strings, ints and booleans in named private preference files of the application
 * context. Secrets are stored as Base64 text that seal produces and open turns back into the
 * value. The AES key is created in the Android key store the first time secretKey runs, and later
 * calls find it again by its alias.
 */
package com.zenmedex.camera.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.text.TextUtils;
import android.util.Base64;

import com.zenmedex.camera.BaseApplication;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

/**
 * Preferences by file name and key, in the application's private SharedPreferences. Secrets
 * (passwords) are stored sealed with an AES/GCM key kept in the Android key store.
 */
public class SharedPreferUtils {

    private static final String KEY_ALIAS = "Info_Login";
    /**
     * open takes the first 12 bytes of a sealed value as the IV, the bytes that seal puts in front
     * of the ciphertext.
     */
    private static final int GCM_IV_BYTES = 12;
    /**
     * A 128-bit tag adds 16 bytes after the ciphertext, and decryption checks them.
     */
    private static final int GCM_TAG_BITS = 128;

    private static SharedPreferences get(String fileName) {
        return BaseApplication.getContext().getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public static SharedPreferences.Editor getEditor(String fileName) {
        return get(fileName).edit();
    }

    public static String read(String fileName, String key, String defValue) {
        return get(fileName).getString(key, defValue);
    }

    public static int read_int(String fileName, String key, int defValue) {
        return get(fileName).getInt(key, defValue);
    }

    public static boolean getBoolean(String fileName, String key, boolean defValue) {
        return get(fileName).getBoolean(key, defValue);
    }

    /**
     * commit returns only after the value is stored; writeApply uses apply, which returns at once
     * and writes in the background.
     */
    public static void write(String fileName, String key, String value) {
        get(fileName).edit().putString(key, value).commit();
    }

    public static void writeApply(String fileName, String key, String value) {
        get(fileName).edit().putString(key, value).apply();
    }

    public static void write_int(String fileName, String key, int value) {
        get(fileName).edit().putInt(key, value).commit();
    }

    public static void write_bool(String fileName, String key, boolean value) {
        get(fileName).edit().putBoolean(key, value).commit();
    }

    public static String readSecret(String fileName, String key, String defValue) {
        String sealed = read(fileName, key, null);
        // defValue is returned only when the key is absent; a stored value that cannot be opened
        // gives "" instead.
        return sealed == null ? defValue : open(sealed);
    }

    public static void writeSecret(String fileName, String key, String value) {
        write(fileName, key, seal(value));
    }

    /** Base64 of the IV and the AES/GCM ciphertext of value; an empty value stays empty. */
    public static String seal(String value) {
        if (TextUtils.isEmpty(value)) {
            return value;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // No IV is passed, so the cipher makes a fresh one on each call, and sealing the same
            // text twice gives different output.
            cipher.init(Cipher.ENCRYPT_MODE, secretKey());
            byte[] iv = cipher.getIV();
            byte[] text = cipher.doFinal(value.getBytes(StandardCharsets.UTF_8));
            byte[] sealed = new byte[iv.length + text.length];
            System.arraycopy(iv, 0, sealed, 0, iv.length);
            // The layout is the IV, then the ciphertext with its tag: "abc" gives 12 + 3 + 16 = 31
            // bytes, which Base64 writes as 44 characters.
            System.arraycopy(text, 0, sealed, iv.length, text.length);
            return Base64.encodeToString(sealed, Base64.NO_WRAP);
        } catch (GeneralSecurityException | IOException e) {
            // A key store or cipher failure leaves writeSecret as an unchecked exception, and
            // nothing is written.
            throw new IllegalStateException(e);
        }
    }

    /** The value seal() gave sealed; "" for an empty value or one that cannot be opened. */
    public static String open(String sealed) {
        if (TextUtils.isEmpty(sealed)) {
            return "";
        }
        try {
            byte[] bytes = Base64.decode(sealed, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, secretKey(), new GCMParameterSpec(GCM_TAG_BITS, bytes, 0, GCM_IV_BYTES));
            return new String(cipher.doFinal(bytes, GCM_IV_BYTES, bytes.length - GCM_IV_BYTES), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IOException | IllegalArgumentException e) {
            // Bad Base64, a value that was changed, or a key that does not match all end here and
            // give "".
            return "";
        }
    }

    /**
     * synchronized so that two threads cannot both find the alias absent and each generate a key.
     */
    private static synchronized SecretKey secretKey() throws GeneralSecurityException, IOException {
        KeyStore store = KeyStore.getInstance("AndroidKeyStore");
        store.load(null);
        if (store.containsAlias(KEY_ALIAS)) {
            return (SecretKey) store.getKey(KEY_ALIAS, null);
        }
        KeyGenerator generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
        // The key allows only GCM with no padding, which matches the "AES/GCM/NoPadding" cipher
        // that seal and open use.
        generator.init(new KeyGenParameterSpec.Builder(KEY_ALIAS,
                KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .build());
        return generator.generateKey();
    }

    /**
     * Removes every key in the file, sealed values included; the key in the key store stays.
     */
    public static void clear(String fileName) {
        get(fileName).edit().clear().commit();
    }
}
