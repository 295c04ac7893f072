/*
 * Placeholder for the first commit's com/prilalix/decrypt/EncryptedDeviceManager (the saved video
 * passwords of encrypted cameras, kept with LitePal; issue 4 brings LitePal and the real class),
 * which is not in the build yet: the settings screens clear a camera's saved passwords and record
 * that its encryption changed. Here the passwords are held in memory only. DELETE this file when
 * the real EncryptedDeviceManager joins the build (javac reports the class twice until then).
 */
package com.prilalix.decrypt;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class EncryptedDeviceManager {

    private static final EncryptedDeviceManager INSTANCE = new EncryptedDeviceManager();
    private final Map<String, String> passwords = new ConcurrentHashMap<>();
    private final Map<String, Boolean> encrypted = new ConcurrentHashMap<>();

    public static EncryptedDeviceManager getInstance() {
        return INSTANCE;
    }

    public void setPassword(String deviceSn, String password) {
        passwords.put(deviceSn, password);
    }

    public String getCurrentPassword(String deviceSn) {
        String password = passwords.get(deviceSn);
        return password == null ? "" : password;
    }

    /** Forgets the device's saved passwords and encryption state. */
    public void delete(String deviceSn) {
        passwords.remove(deviceSn);
        encrypted.remove(deviceSn);
    }

    public void notifyEncryption(String deviceSn, boolean hasEncryption, int zigEncrypted) {
        encrypted.put(deviceSn, hasEncryption);
    }

    public boolean isEncryption(String deviceSn) {
        return Boolean.TRUE.equals(encrypted.get(deviceSn));
    }
}
