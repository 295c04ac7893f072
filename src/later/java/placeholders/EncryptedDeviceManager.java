/*
 * PLACEHOLDER until the live / playback areas bring com/prilalix/decrypt in: the profile screen's
 * log-out forgets the devices' video passwords through this. The first commit's
 * EncryptedDeviceManager (src/main/java, still excluded) replaces it; delete this file when that
 * one is brought into the build.
 */
package com.prilalix.decrypt;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class EncryptedDeviceManager {

    private static final EncryptedDeviceManager instance = new EncryptedDeviceManager();
    /** device passwords of the signed-in account, by serial number */
    private final Map<String, String> passwords = new ConcurrentHashMap<>();

    public static EncryptedDeviceManager getInstance() {
        return instance;
    }

    /** The account logs out: its devices' passwords are forgotten. */
    public void logout() {
        passwords.clear();
    }
}
