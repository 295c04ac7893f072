/*
 * Registers a JCA provider named "AndroidKeyStore" so code asking for that key store, and for AES
 * key generation through it, runs on a plain JVM. Generator puts each new key into the static KEYS
 * map under the alias read from its init spec. Store answers lookups, listing, size and deletes
 * from that same map. Nothing is written out, and certificate queries answer null or false.
 */
package com.zenmedex.camera.utils;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.Key;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import javax.crypto.KeyGenerator;
import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;

/**
 * Test stand-in for Android's key store, which Robolectric lacks: a provider named
 * "AndroidKeyStore" whose KeyStore and AES KeyGenerator keep plain AES keys in memory by alias.
 */
public class FakeAndroidKeyStore extends Provider {

    /**
     * Static and concurrent, so every Store and Generator created by the JCA, from any thread,
     * sees the same keys.
     */
    private static final Map<String, SecretKey> KEYS = new ConcurrentHashMap<>();

    /**
     * Synchronized so two callers cannot both find the provider missing and add it twice; later
     * calls do nothing.
     */
    public static synchronized void install() {
        if (Security.getProvider("AndroidKeyStore") == null) {
            // addProvider appends at the end of the list, so plain KeyGenerator.getInstance("AES")
            // requests still go to the JDK's earlier providers.
            Security.addProvider(new FakeAndroidKeyStore());
        }
    }

    /**
     * Private so only install() creates it.
     */
    private FakeAndroidKeyStore() {
        super("AndroidKeyStore", "1.0", "test stand-in for Android's key store");
        // Each entry maps a service type and algorithm to a class name. The JCA creates Store and
        // Generator by reflection, which is why both are public static with no-arg constructors.
        put("KeyStore.AndroidKeyStore", Store.class.getName());
        put("KeyGenerator.AES", Generator.class.getName());
    }

    public static class Store extends KeyStoreSpi {
        /**
         * Does nothing, so KeyStore.load(null) succeeds; the entries already live in KEYS.
         */
        @Override public void engineLoad(InputStream stream, char[] password) { }
        @Override public boolean engineContainsAlias(String alias) { return KEYS.containsKey(alias); }
        @Override public Key engineGetKey(String alias, char[] password) { return KEYS.get(alias); }
        @Override public boolean engineIsKeyEntry(String alias) { return KEYS.containsKey(alias); }
        @Override public Enumeration<String> engineAliases() { return Collections.enumeration(KEYS.keySet()); }
        @Override public int engineSize() { return KEYS.size(); }
        @Override public void engineDeleteEntry(String alias) { KEYS.remove(alias); }
        @Override public void engineStore(OutputStream stream, char[] password) { }
        @Override public Certificate[] engineGetCertificateChain(String alias) { return null; }
        @Override public Certificate engineGetCertificate(String alias) { return null; }
        @Override public Date engineGetCreationDate(String alias) { return null; }
        @Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) { }
        @Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) { }
        @Override public void engineSetCertificateEntry(String alias, Certificate cert) { }
        @Override public boolean engineIsCertificateEntry(String alias) { return false; }
        @Override public String engineGetCertificateAlias(Certificate cert) { return null; }
    }

    public static class Generator extends KeyGeneratorSpi {
        /**
         * Set by the spec-taking init and read by engineGenerateKey; each KeyGenerator gets its
         * own Generator.
         */
        private String alias;

        @Override protected void engineInit(SecureRandom random) { }
        @Override protected void engineInit(int keySize, SecureRandom random) { }

        @Override
        protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) throws InvalidAlgorithmParameterException {
            try { // KeyGenParameterSpec by name: each Robolectric sandbox loads its own copy
                alias = (String) params.getClass().getMethod("getKeystoreAlias").invoke(params);
            } catch (ReflectiveOperationException e) {
                // Wrapped in the checked exception KeyGenerator.init declares for a bad spec.
                throw new InvalidAlgorithmParameterException(e);
            }
        }

        @Override
        protected SecretKey engineGenerateKey() {
            try {
                // Without a provider name this request resolves to a JDK provider ahead of this
                // one, so key creation does not come back here.
                KeyGenerator aes = KeyGenerator.getInstance("AES");
                aes.init(256);
                // Replaces any key already under this alias. The key returned is the one now
                // stored, so later key store lookups get the same object.
                KEYS.put(alias, aes.generateKey());
            } catch (GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
            return KEYS.get(alias);
        }
    }
}
