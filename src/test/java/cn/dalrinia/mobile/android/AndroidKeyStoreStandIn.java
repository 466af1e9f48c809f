/*
 * Registers two JCA providers under the device's provider names. The first offers a KeyStore and
 * an RSA KeyPairGenerator that share one static alias map. The second offers an
 * RSA/ECB/PKCS1Padding cipher that forwards every call to SunJCE. The generator is the only writer
 * to the map, the store reads, lists and deletes entries, and install and uninstall both clear it.
 * install must run before the app's first getInstance call for these names, and uninstall removes
 * both providers by name.
 */
package cn.dalrinia.mobile.android;

import android.security.keystore.KeyGenParameterSpec;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.AlgorithmParameters;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyPairGeneratorSpi;
import java.security.KeyStore;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.CipherSpi;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.ShortBufferException;

/**
 * Test host only: a stand-in for the device's "AndroidKeyStore" JCA provider, which Robolectric
 * lacks. It keeps key pairs in memory under their alias (the RSA pairs KeyPairGenerator makes
 * from a KeyGenParameterSpec, readable back through KeyStore "AndroidKeyStore"), and the
 * "AndroidKeyStoreBCWorkaround" provider's RSA/ECB/PKCS1Padding cipher hands on to the JDK's.
 * A test installs it before the app stores a session and removes it afterwards.
 */
final class AndroidKeyStoreStandIn {

    /**
     * Static and concurrent, so a pair made through any generator instance is visible to every
     * later KeyStore instance. A second generation under the same alias replaces the earlier
     * entry.
     */
    private static final Map<String, KeyStore.PrivateKeyEntry> ENTRIES = new ConcurrentHashMap<>();
    /**
     * Index 0 is the key store provider and index 1 is the cipher provider. uninstall removes both
     * by these names.
     */
    private static final String[] NAMES = {"AndroidKeyStore", "AndroidKeyStoreBCWorkaround"};

    private AndroidKeyStoreStandIn() {
    }

    static void install() {
        // Clearing first drops pairs left behind by a run that never uninstalled.
        ENTRIES.clear();
        Named store = new Named(NAMES[0], "in-memory key store (test host)");
        store.add("KeyStore", "AndroidKeyStore", Store::new);
        store.add("KeyPairGenerator", "RSA", RsaPairs::new);
        Named workaround = new Named(NAMES[1], "RSA cipher over the JDK's (test host)");
        workaround.add("Cipher", "RSA/ECB/PKCS1Padding", Rsa::new);
        // addProvider appends at the lowest priority and does nothing if a provider of that name
        // is already installed. A second install without uninstall therefore keeps the earlier
        // provider objects.
        Security.addProvider(store);
        Security.addProvider(workaround);
    }

    static void uninstall() {
        for (String name : NAMES) {
            Security.removeProvider(name);
        }
        ENTRIES.clear();
    }

    private static final class Named extends Provider {
        Named(String name, String info) {
            super(name, "1", info);
        }

        void add(String type, String algorithm, Supplier<Object> make) {
            // Service requires a class name, so it is given the supplier's class name. newInstance
            // is overridden to call the supplier directly, so that class is never instantiated
            // reflectively, and the parameter is ignored.
            putService(new Service(this, type, algorithm, make.getClass().getName(), null, null) {
                @Override
                public Object newInstance(Object parameter) {
                    return make.get();
                }
            });
        }
    }

    /** The self-signed certificate the device makes with a pair; here it only carries the public key. */
    private static final class PublicKeyCertificate extends Certificate {
        private final PublicKey key;

        PublicKeyCertificate(PublicKey key) {
            // The X.509 type is only a label. getEncoded returns the public key's encoding, not a
            // certificate.
            super("X.509");
            this.key = key;
        }

        @Override
        public byte[] getEncoded() {
            return key.getEncoded();
        }

        @Override
        public void verify(PublicKey key) {
        }

        @Override
        public void verify(PublicKey key, String sigProvider) {
        }

        @Override
        public String toString() {
            return "certificate of " + key;
        }

        @Override
        public PublicKey getPublicKey() {
            return key;
        }
    }

    public static final class RsaPairs extends KeyPairGeneratorSpi {
        private KeyGenParameterSpec spec;

        @Override
        public void initialize(int keysize, SecureRandom random) {
            // Only the spec-based initialize is supported, so callers must pass a
            // KeyGenParameterSpec.
            throw new UnsupportedOperationException("the device's generator takes a KeyGenParameterSpec");
        }

        @Override
        public void initialize(AlgorithmParameterSpec params, SecureRandom random)
                throws InvalidAlgorithmParameterException {
            if (!(params instanceof KeyGenParameterSpec)) {
                throw new InvalidAlgorithmParameterException("not a KeyGenParameterSpec: " + params);
            }
            // initialize must come before generateKeyPair, which reads spec without a null check.
            spec = (KeyGenParameterSpec) params;
        }

        @Override
        public KeyPair generateKeyPair() {
            try {
                // The JDK provider is named explicitly, so the lookup cannot resolve to this
                // class's own RSA registration.
                KeyPairGenerator jdk = KeyPairGenerator.getInstance("RSA", "SunRsaSign");
                // KeyGenParameterSpec reports -1 when no size was set. Such a spec gets 2048 bits,
                // while a spec set to 4096 keeps 4096.
                jdk.initialize(spec.getKeySize() > 0 ? spec.getKeySize() : 2048);
                KeyPair pair = jdk.generateKeyPair();
                // The pair is stored under the spec's alias before returning, with a
                // one-certificate chain. A later getCertificate(alias).getPublicKey() then returns
                // the same public key the caller received.
                ENTRIES.put(spec.getKeystoreAlias(), new KeyStore.PrivateKeyEntry(pair.getPrivate(),
                        new Certificate[] {new PublicKeyCertificate(pair.getPublic())}));
                return pair;
            } catch (GeneralSecurityException e) {
                // Checked lookup failures are rethrown unchecked, since generateKeyPair declares
                // no checked exceptions.
                throw new IllegalStateException(e);
            }
        }
    }

    public static final class Store extends KeyStoreSpi {
        @Override
        public Key engineGetKey(String alias, char[] password) {
            // The password is ignored. An unknown alias yields null rather than an exception.
            KeyStore.PrivateKeyEntry entry = ENTRIES.get(alias);
            return entry == null ? null : entry.getPrivateKey();
        }

        @Override
        public Certificate[] engineGetCertificateChain(String alias) {
            KeyStore.PrivateKeyEntry entry = ENTRIES.get(alias);
            return entry == null ? null : entry.getCertificateChain();
        }

        @Override
        public Certificate engineGetCertificate(String alias) {
            KeyStore.PrivateKeyEntry entry = ENTRIES.get(alias);
            return entry == null ? null : entry.getCertificate();
        }

        @Override
        public Date engineGetCreationDate(String alias) {
            // No creation time is kept; each call for a known alias returns the current time.
            return ENTRIES.containsKey(alias) ? new Date() : null;
        }

        @Override
        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
            // All three imports throw, so the generator remains the only way an entry is created.
            throw new UnsupportedOperationException("keys are made by the key pair generator");
        }

        @Override
        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
            throw new UnsupportedOperationException("keys are made by the key pair generator");
        }

        @Override
        public void engineSetCertificateEntry(String alias, Certificate cert) {
            throw new UnsupportedOperationException("keys are made by the key pair generator");
        }

        @Override
        public void engineDeleteEntry(String alias) {
            ENTRIES.remove(alias);
        }

        @Override
        public Enumeration<String> engineAliases() {
            // The enumeration walks the concurrent map's key view, which does not throw if entries
            // change during the walk.
            return Collections.enumeration(ENTRIES.keySet());
        }

        @Override
        public boolean engineContainsAlias(String alias) {
            return ENTRIES.containsKey(alias);
        }

        @Override
        public int engineSize() {
            return ENTRIES.size();
        }

        @Override
        public boolean engineIsKeyEntry(String alias) {
            // Every stored entry is a private-key entry, so this matches containsAlias, and no
            // alias is ever a certificate entry.
            return ENTRIES.containsKey(alias);
        }

        @Override
        public boolean engineIsCertificateEntry(String alias) {
            return false;
        }

        @Override
        public String engineGetCertificateAlias(Certificate cert) {
            for (Map.Entry<String, KeyStore.PrivateKeyEntry> entry : ENTRIES.entrySet()) {
                // Certificate.equals compares encoded forms, which here are public key encodings.
                // Any certificate with the same key encoding matches, and the first alias in map
                // order is returned.
                if (entry.getValue().getCertificate().equals(cert)) {
                    return entry.getKey();
                }
            }
            return null;
        }

        @Override
        public void engineStore(OutputStream stream, char[] password) {
            throw new UnsupportedOperationException("the device's key store is not written to a stream");
        }

        @Override
        public void engineLoad(InputStream stream, char[] password) {
        }
    }

    public static final class Rsa extends CipherSpi {
        private final Cipher jdk;

        public Rsa() {
            try {
                // SunJCE is named explicitly, so the lookup cannot resolve to this class's own
                // cipher registration.
                jdk = Cipher.getInstance("RSA/ECB/PKCS1Padding", "SunJCE");
            } catch (GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        protected void engineSetMode(String mode) {
        }

        @Override
        protected void engineSetPadding(String padding) {
        }

        @Override
        protected int engineGetBlockSize() {
            return jdk.getBlockSize();
        }

        @Override
        protected int engineGetOutputSize(int inputLen) {
            return jdk.getOutputSize(inputLen);
        }

        @Override
        protected byte[] engineGetIV() {
            return jdk.getIV();
        }

        @Override
        protected AlgorithmParameters engineGetParameters() {
            return jdk.getParameters();
        }

        @Override
        protected void engineInit(int opmode, Key key, SecureRandom random) throws InvalidKeyException {
            // Each init is forwarded unchanged. Operation state lives in this instance's own
            // delegate, which accepts the JDK keys the generator produced.
            jdk.init(opmode, key, random);
        }

        @Override
        protected void engineInit(int opmode, Key key, AlgorithmParameterSpec params, SecureRandom random)
                throws InvalidKeyException, InvalidAlgorithmParameterException {
            jdk.init(opmode, key, params, random);
        }

        @Override
        protected void engineInit(int opmode, Key key, AlgorithmParameters params, SecureRandom random)
                throws InvalidKeyException, InvalidAlgorithmParameterException {
            jdk.init(opmode, key, params, random);
        }

        @Override
        protected byte[] engineUpdate(byte[] input, int offset, int length) {
            return jdk.update(input, offset, length);
        }

        @Override
        protected int engineUpdate(byte[] input, int offset, int length, byte[] output, int outputOffset)
                throws ShortBufferException {
            return jdk.update(input, offset, length, output, outputOffset);
        }

        @Override
        protected byte[] engineDoFinal(byte[] input, int offset, int length)
                throws IllegalBlockSizeException, BadPaddingException {
            return jdk.doFinal(input, offset, length);
        }

        @Override
        protected int engineDoFinal(byte[] input, int offset, int length, byte[] output, int outputOffset)
                throws ShortBufferException, IllegalBlockSizeException, BadPaddingException {
            return jdk.doFinal(input, offset, length, output, outputOffset);
        }
    }
}
