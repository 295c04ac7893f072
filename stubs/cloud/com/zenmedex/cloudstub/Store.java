/*
 * Part of the cloud stand-in (see CloudServer): everything the service keeps, in memory.
 */
package com.zenmedex.cloudstub;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class Store {

    public static class User {
        public final String id;
        public String phone;
        public String email;
        public String countryCode;
        public String nickname;
        String salt;
        String passwordHash;
        /** anything else an area keeps about the user */
        public final JsonObject extra = new JsonObject();

        User(String id) {
            this.id = id;
        }
    }

    /** A device: its record as the app reads it, its owner and the users it is shared with. */
    public static class Device {
        public final String sn;
        public final String id;
        public String ownerId;
        public final Set<String> sharedWith = new LinkedHashSet<>();
        public final JsonObject record = new JsonObject();
        /** anything else an area keeps about the device (not sent with the device list) */
        public final JsonObject extra = new JsonObject();

        Device(String sn, String id) {
            this.sn = sn;
            this.id = id;
        }
    }

    private final SecureRandom random = new SecureRandom();
    private int nextUser = 1000;
    private int nextDevice = 1;
    public final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    public final Map<String, Device> devices = new LinkedHashMap<>();

    public synchronized User newUser(String phone, String email, String countryCode, String password) {
        User user = new User(String.valueOf(nextUser++));
        user.phone = phone;
        user.email = email;
        user.countryCode = countryCode;
        setPassword(user, password);
        users.put(user.id, user);
        return user;
    }

    /** By phone number or e-mail address. */
    public synchronized User findUser(String account) {
        if (account == null || account.isEmpty()) {
            return null;
        }
        for (User u : users.values()) {
            if (account.equalsIgnoreCase(u.email) || account.equals(u.phone)) {
                return u;
            }
        }
        return null;
    }

    public synchronized void setPassword(User user, String password) {
        user.salt = Long.toHexString(random.nextLong());
        user.passwordHash = hash(user.salt + password);
    }

    public synchronized boolean checkPassword(User user, String password) {
        return password != null && hash(user.salt + password).equals(user.passwordHash);
    }

    private static String hash(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A new access token for the user; the user's earlier tokens stop working. */
    public synchronized String newToken(User user) {
        tokens.values().removeIf(id -> id.equals(user.id));
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.id);
        return token;
    }

    public synchronized User userByToken(String token) {
        String id = token == null ? null : tokens.get(token);
        return id == null ? null : users.get(id);
    }

    public synchronized void dropTokens(User user) {
        tokens.values().removeIf(id -> id.equals(user.id));
    }

    /**
     * "Sends" a six-digit code for the account and purpose: keeps it and writes it to codes.txt.
     */
    public synchronized String sendCode(String account, String purpose) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(purpose + ":" + account, code);
        File file = codesFile();
        file.getParentFile().mkdirs();
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.write(purpose + " " + account + " " + code + "\n");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return code;
    }

    /** The last code sent for the account and purpose, or null. */
    public synchronized String lastCode(String account, String purpose) {
        return codes.get(purpose + ":" + account);
    }

    /** True when the code matches what was sent; a matched code is used up. */
    public synchronized boolean useCode(String account, String purpose, String code) {
        String sent = codes.get(purpose + ":" + account);
        if (sent != null && sent.equals(code)) {
            codes.remove(purpose + ":" + account);
            return true;
        }
        return false;
    }

    public File codesFile() {
        return new File(System.getProperty("cloud.dir", "target/cloud"), "codes.txt");
    }

    /** A device owned by the user, with the record fields the app reads. */
    public synchronized Device addDevice(User owner, String sn, String name, int type) {
        Device device = new Device(sn, String.valueOf(nextDevice++));
        device.ownerId = owner.id;
        device.record.addProperty("sn", sn);
        device.record.addProperty("dev_name", name);
        device.record.addProperty("type", type);
        devices.put(sn, device);
        return device;
    }

    /** Devices the user owns, then those shared with the user. */
    public synchronized List<Device> devicesOf(User user) {
        List<Device> list = new ArrayList<>();
        for (Device d : devices.values()) {
            if (user.id.equals(d.ownerId)) {
                list.add(d);
            }
        }
        for (Device d : devices.values()) {
            if (d.sharedWith.contains(user.id)) {
                list.add(d);
            }
        }
        return list;
    }
}
