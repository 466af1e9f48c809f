/*
 * Encrypts individual session values with a 32-byte AES data key. The key is generated once,
 * wrapped with a Keystore RSA key pair and stored as Base64 in a private preference file. Both
 * encrypt and decrypt obtain the key through getOrCreateKey, which caches it under a lock, so the
 * Keystore is touched only until the first success. Loading unwraps the stored key. Otherwise it
 * creates the key pair if absent, wraps a fresh data key and commits it before use. Encrypted
 * values are laid out as IV, then ciphertext, then tag.
 */
package cn.dalrinia.mobile.android.base.session;

import android.content.Context;
import android.content.SharedPreferences;
import android.security.keystore.KeyGenParameterSpec;
import android.util.Base64;

import java.io.IOException;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.util.Calendar;
import java.util.Date;
import java.util.Objects;

import javax.crypto.AEADBadTagException;
import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.security.auth.x500.X500Principal;

import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.SessionValueCipher;

/**
 * Android Keystore 保护的会话值加密协作者。
 *
 * 采用混合加密：Keystore 保存的 RSA key 负责包裹随机生成的 AES data key，
 * 写入 SharedPreferences 的会话 value 由这把 AES data key 做 AES-GCM 加密。
 *
 * @property appContext 当前应用 Context。
 * @property random 随机数生成器。
 * @property lock 缓存读取和写入的同步锁。
 */
public final class KeystoreSessionValueCipher implements SessionValueCipher {

    /* Keystore 与 SharedPreferences 使用的固定名称和算法参数。 */
    @NonNull
    public static final String PROVIDER = "AndroidKeyStore";
    /**
     * Alias of the RSA key pair, reused across launches; changing it orphans the stored wrapped
     * key, so a new data key is generated and old values can no longer be decrypted.
     */
    @NonNull
    public static final String WRAP_KEY_ALIAS = "qwen_session_key_wrap";
    @NonNull
    public static final String SESSION_KEY_PREFS = "qwen_session_key";
    /**
     * Preference file name and entry key under which the Base64 wrapped data key is stored.
     */
    @NonNull
    public static final String WRAPPED_KEY_PREF = "wrapped_data_key";
    @NonNull
    public static final String RSA_ALGORITHM = "RSA";
    @NonNull
    public static final String RSA_TRANSFORMATION = "RSA/ECB/PKCS1Padding";
    /**
     * createRsaCipher requests RSA ciphers from this provider name, not from the Keystore provider
     * used for key storage.
     */
    @NonNull
    public static final String BC_PROVIDER = "AndroidKeyStoreBCWorkaround";
    public static final int RSA_KEY_SIZE = 2048;
    @NonNull
    public static final String AES_ALGORITHM = "AES";
    @NonNull
    public static final String AES_TRANSFORMATION = "AES/GCM/NoPadding";
    public static final int DATA_KEY_BYTES = 32;
    /**
     * GCM uses a 12-byte IV and a 128-bit (16-byte) tag, so each encrypted value is 28 bytes
     * longer than its plaintext.
     */
    public static final int GCM_IV_BYTES = 12;
    public static final int GCM_TAG_BITS = 128;
    public static final int CERT_VALID_YEARS = 30;
    @NonNull
    public static final String CERT_SUBJECT = "CN=qwen-work-session";

    @NonNull
    public static final Companion companion = new Companion();

    @NonNull
    public final Context appContext;
    /** 复用 random 生成 GCM IV 和首次创建的 AES data key。 */
    @NonNull
    public final SecureRandom random;
    /**
     * Guards cachedKey so that concurrent first calls create or unwrap the data key only once.
     */
    @NonNull
    public final Object lock;

    /**
     * 创建 Android Keystore 会话值加密协作者。
     * @param context 当前应用 Context。
     */
    public KeystoreSessionValueCipher(@NonNull Context context) {
        // Keeps the application Context, not the caller's, so the cipher does not hold a
        // shorter-lived Context.
        appContext = Objects.requireNonNull(context.getApplicationContext(), "context.applicationContext");
        random = new SecureRandom();
        lock = new Object();
    }

    /** 缓存的 data key，为空时才访问 Keystore。 */
    @Nullable
    public SecretKeySpec cachedKey;
    /**
     * 加密单个明文会话值，使用 AES-GCM 并返回 IV + ciphertext + auth tag。
     */
    @Override
    @NonNull
    public byte[] encrypt(@NonNull byte[] plaintext) throws SessionCipherUnavailable {
        // Fetching the key first means a Keystore or preference failure surfaces as
        // SessionCipherUnavailable before any cipher work.
        SecretKeySpec key = getOrCreateKey();
        byte[] iv = new byte[12];
        // GCM needs a fresh random IV for each value; reusing one with the same key would break
        // its guarantees.
        random.nextBytes(iv);
        byte[] ciphertext = null;
        try {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(1, key, new GCMParameterSpec(128, iv));
            ciphertext = cipher.doFinal(plaintext);
        } catch (GeneralSecurityException cause) {
            throw new SessionCipherUnavailable(cause);
        }
        // Prepends the IV so decrypt can recover it; for example, a 20-byte plaintext yields 12 +
        // 20 + 16 = 48 bytes.
        return kotlin.collections.ArraysKt.plus(iv, ciphertext);
    }
    /**
     * 解密上一轮 `encrypt` 产出的 IV + ciphertext + auth tag。
     */
    @Override
    @NonNull
    public byte[] decrypt(@NonNull byte[] data) throws SessionCipherCorrupt, SessionCipherUnavailable {
        // Input of 12 bytes or fewer holds no ciphertext after the IV and is rejected as corrupt
        // before the key is loaded.
        if (data.length <= 12) {
            throw new SessionCipherCorrupt(null, 1, null);
        }
        SecretKeySpec key = getOrCreateKey();
        byte[] iv = kotlin.collections.ArraysKt.copyOfRange(data, 0, 12);
        // Splits at the fixed IV length: bytes 0 to 11 are the IV, and the rest is the ciphertext
        // with its trailing tag.
        byte[] ciphertext = kotlin.collections.ArraysKt.copyOfRange(data, 12, data.length);
        byte[] planntext = null;
        try {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(2, key, new GCMParameterSpec(128, iv));
            planntext = cipher.doFinal(ciphertext);
        } catch (AEADBadTagException cause) {
            throw new SessionCipherCorrupt(cause);
        } catch (GeneralSecurityException cause) {
            throw new SessionCipherCorrupt(cause);
        }
        return planntext;
    }

    /**
     * 取得缓存的 data key，缓存为空时才触发 Keystore 解包或首次创建。
     */
    public final SecretKeySpec getOrCreateKey() throws SessionCipherUnavailable {
        SecretKeySpec key = null;
        synchronized (lock) {
            // Failures are not cached: the field stays null and the next call retries the
            // Keystore.
            if (cachedKey == null) {
                SecretKeySpec createdKey = null;
                try {
                    // Keystore, I/O and illegal-state errors are all rewrapped as
                    // SessionCipherUnavailable.
                    createdKey = loadOrWrapDataKey();
                } catch (GeneralSecurityException cause) {
                    throw new SessionCipherUnavailable(cause);
                } catch (IOException cause) {
                    throw new SessionCipherUnavailable(cause);
                } catch (IllegalStateException cause) {
                    throw new SessionCipherUnavailable(cause);
                }
                cachedKey = createdKey;
            }
            key = cachedKey;
        }
        return key;
    }
    /**
     * 创建 Android Keystore RSA 公私钥。
     * @throws InvalidAlgorithmParameterException 创建 Keystore RSA 密钥对参数无效时抛出。
     * @throws NoSuchAlgorithmException 当前设备缺少所需加密算法时抛出。
     * @throws NoSuchProviderException 当前设备缺少 AndroidKeyStore provider 时抛出。
     */
    public final void createWrapKey() throws InvalidAlgorithmParameterException, NoSuchAlgorithmException, NoSuchProviderException {
        Calendar calendar = Calendar.getInstance();
        Date startDate = calendar.getTime();
        // Certificate validity runs from now to thirty years ahead.
        calendar.add(Calendar.YEAR, 30);
        Date endDate = calendar.getTime();
        // Generates the pair under WRAP_KEY_ALIAS as a 2048-bit key with a fixed certificate
        // subject and a serial number of one. The pair is not returned; callers reload the
        // Keystore and read it back by alias.
        KeyGenParameterSpec parameterSpec = new KeyGenParameterSpec.Builder(WRAP_KEY_ALIAS, 15).setDigests("NONE", "MD5", "SHA-1", "SHA-224", "SHA-256", "SHA-384", "SHA-512").setEncryptionPaddings("NoPadding", "PKCS1Padding", "OAEPPadding").setSignaturePaddings("PKCS1", "PSS").setRandomizedEncryptionRequired(false).setKeySize(2048).setCertificateSubject(new X500Principal("CN=qwen-work-session")).setCertificateSerialNumber(BigInteger.ONE).setCertificateNotBefore(startDate).setCertificateNotAfter(endDate).build();
        KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance(RSA_ALGORITHM, PROVIDER);
        keyPairGenerator.initialize(KeyGenParameterSpec.class.cast(parameterSpec));
        keyPairGenerator.generateKeyPair();
    }
    /** 返回保存 RSA 包裹后 AES data key 的偏好文件。 */
    public final SharedPreferences getPrefs() {
        SharedPreferences preferences = appContext.getSharedPreferences(SESSION_KEY_PREFS, Context.MODE_PRIVATE);
        return Objects.requireNonNull(preferences, "appContext.getSharedPreferences(SESSION_KEY_PREFS, Context.MODE_PRIVATE)");
    }
    /**
     * 读取已包裹 data key，缺失时创建新 AES data key 并用 RSA 公钥包好保存。
     *
     * 检测到 preference 里存在但私钥不存在时会重新生成 data key；
     * 重建后的 data key 无法解密旧会话。
     */
    public final SecretKeySpec loadOrWrapDataKey() throws SessionCipherUnavailable, IOException, InvalidAlgorithmParameterException, InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableKeyException, CertificateException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        KeyStore keyStore = KeyStore.getInstance(PROVIDER);
        keyStore.load(null);
        SharedPreferences preferences = getPrefs();
        String wrappedBase64 = preferences.getString(WRAPPED_KEY_PREF, null);
        byte[] wrapped = null;
        // The stored key is reused only when both the wrapped value and the alias exist; if either
        // is missing, a new data key replaces it.
        if (wrappedBase64 != null && keyStore.containsAlias(WRAP_KEY_ALIAS)) {
            Key key = keyStore.getKey(WRAP_KEY_ALIAS, null);
            PrivateKey privateKey = key instanceof PrivateKey ? (PrivateKey) key : null;
            // An alias that resolves to something other than a private key is reported as an
            // unusable Keystore and is not regenerated.
            if (privateKey == null) {
                throw new SessionCipherUnavailable(null, 1, null);
            }
            // The encoding path uses the same NO_WRAP flag, so the two must stay paired.
            wrapped = Base64.decode(wrappedBase64, Base64.NO_WRAP);
            // The unwrapped bytes are used directly as the AES key; an unwrap failure propagates
            // as a security exception.
            return new SecretKeySpec(unwrapKey(privateKey, Objects.requireNonNull(wrapped, "Base64.decode(wrappedBase64, Base64.NO_WRAP)")), AES_ALGORITHM);
        }
        // On this path the alias may already exist while the preference is missing, in which case
        // the existing key pair wraps a new data key.
        PublicKey publicKey = getWrapPublicKey(keyStore);
        byte[] dataKey = new byte[32];
        random.nextBytes(dataKey);
        // Uses commit so the write has succeeded before any value is encrypted with this key; a
        // 256-byte wrapped key is saved as 344 Base64 characters.
        boolean committed = preferences.edit().putString(WRAPPED_KEY_PREF, Base64.encodeToString(wrapKey(publicKey, dataKey), Base64.NO_WRAP)).commit();
        // If the write fails, the new key is discarded, so nothing is encrypted with a key that
        // could not be recovered later.
        if (!committed) {
            throw new SessionCipherUnavailable(null, 1, null);
        }
        return new SecretKeySpec(dataKey, AES_ALGORITHM);
    }
    /**
     * 取得 RSA 包裹公钥，必要时创建 Keystore 密钥后重新读取证书。
     */
    public final PublicKey getWrapPublicKey(KeyStore keyStore) throws SessionCipherUnavailable, IOException, InvalidAlgorithmParameterException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, CertificateException {
        // Reloads the Keystore after generation so the new alias and certificate are visible to
        // getCertificate.
        if (!keyStore.containsAlias(WRAP_KEY_ALIAS)) {
            createWrapKey();
            keyStore.load(null);
        }
        Certificate certificate = keyStore.getCertificate(WRAP_KEY_ALIAS);
        if (certificate != null) {
            PublicKey publicKey = certificate.getPublicKey();
            if (publicKey != null) {
                return publicKey;
            }
        }
        // A missing certificate or public key leaves nothing to wrap with, so the key is reported
        // unavailable.
        throw new SessionCipherUnavailable(null, 1, null);
    }
    /** 创建 RSA 包裹 data key 使用的 Cipher。 */
    public final Cipher createRsaCipher() throws NoSuchAlgorithmException, NoSuchProviderException, NoSuchPaddingException {
        // Wrap and unwrap both use this same transformation and provider, which keeps them
        // compatible.
        return Objects.requireNonNull(Cipher.getInstance(RSA_TRANSFORMATION, BC_PROVIDER), "Cipher.getInstance(RSA_TRANSFORMATION, BC_PROVIDER)");
    }
    /** 使用 Keystore RSA 私钥解包 data key。 */
    public final byte[] unwrapKey(PrivateKey privateKey, byte[] wrapped) throws InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        Cipher cipher = createRsaCipher();
        // The private key reverses wrapKey; with a 2048-bit key the wrapped input here is 256
        // bytes.
        cipher.init(2, privateKey);
        byte[] planntext = cipher.doFinal(wrapped);
        return Objects.requireNonNull(planntext, "cipher.doFinal(wrapped)");
    }
    /** 使用 RSA 公钥包裹 data key。 */
    public final byte[] wrapKey(PublicKey publicKey, byte[] dataKey) throws InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        Cipher cipher = createRsaCipher();
        // Wrapping 32 bytes under 2048-bit RSA with PKCS1 padding yields a 256-byte output.
        cipher.init(1, publicKey);
        byte[] ciphertext = cipher.doFinal(dataKey);
        return Objects.requireNonNull(ciphertext, "cipher.doFinal(dataKey)");
    }

    public static final class Companion {
        public Companion() {
        }
    }
}
