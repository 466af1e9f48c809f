/*
 * Stand-in for the security-guard SDK's SecurityGuardManager (the maker's device-security and anti-bot service,
 * not served). The entry point. Here: no security image and no anti-bot service are present, so\n * the static store answers its defaults, request signing adds no factors, no request is taken\n * over by the anti-bot flow, and dynamic encryption is AES-GCM with a key kept in the app's\n * private files.
 */
package com.alibaba.wireless.security.open;

import android.content.Context;
import android.util.Base64;

import com.alibaba.wireless.security.open.dynamicdataencrypt.IDynamicDataEncryptComponent;
import com.alibaba.wireless.security.open.initialize.IInitializeComponent;
import com.alibaba.wireless.security.open.middletier.IUnifiedSecurityComponent;
import com.alibaba.wireless.security.open.middletier.fc.IFCActionCallback;
import com.alibaba.wireless.security.open.middletier.fc.IFCComponent;
import com.alibaba.wireless.security.open.staticdatastore.IStaticDataStoreComponent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Keeps one process-wide instance, built from the application context on the first getInstance; a
 * null context gives ERROR_BAD_PARAMS. getInterface serves only the unified-security and anti-bot
 * types, with a new object per call, and throws ERROR_UNSUPPORTED for any other type. The shared
 * initializer marks itself ready and calls each listener's onSuccess, on a new thread for
 * initializeAsync; a listener registered afterwards is told at once. Encryption reads a 16-byte
 * AES key from the app files, writing a fresh random key whenever the file is not exactly 16
 * bytes, so earlier ciphertext then fails. Each string is sealed as Base64 of a random 12-byte IV
 * followed by GCM output with a 128-bit tag. Too-short input gives ERROR_BAD_PARAMS, and cipher or
 * Base64 failures give ERROR_CRYPTO.
 */
public class SecurityGuardManager {
    public static final int ERROR_BAD_PARAMS = 101;
    public static final int ERROR_CRYPTO = 102;
    public static final int ERROR_UNSUPPORTED = 103;

    private static volatile SecurityGuardManager sInstance;
    private static final Initializer INITIALIZER = new Initializer();

    private final Context mContext;

    private SecurityGuardManager(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static SecurityGuardManager getInstance(Context context) throws SecException {
        if (context == null) {
            throw new SecException("context is null", ERROR_BAD_PARAMS);
        }
        if (sInstance == null) {
            synchronized (SecurityGuardManager.class) {
                if (sInstance == null) {
                    sInstance = new SecurityGuardManager(context);
                }
            }
        }
        return sInstance;
    }

    public static IInitializeComponent getInitializer() {
        return INITIALIZER;
    }

    @SuppressWarnings("unchecked")
    public <T> T getInterface(Class<T> type) throws SecException {
        if (type == IUnifiedSecurityComponent.class) {
            return (T) new UnifiedSecurity();
        }
        if (type == IFCComponent.class) {
            return (T) new NoAntiBotFlow();
        }
        throw new SecException("no component " + (type == null ? null : type.getName()), ERROR_UNSUPPORTED);
    }

    public IStaticDataStoreComponent getStaticDataStoreComp() {
        return (key, defaultValue) -> defaultValue;
    }

    public IDynamicDataEncryptComponent getDynamicDataEncryptComp() {
        return new DynamicEncrypt(mContext);
    }

    private static final class Initializer implements IInitializeComponent {
        private final CopyOnWriteArrayList<IInitFinishListener> mListeners = new CopyOnWriteArrayList<>();
        private volatile boolean mInitialized;

        @Override
        public int initialize(Context context) throws SecException {
            if (context == null) {
                throw new SecException("context is null", ERROR_BAD_PARAMS);
            }
            mInitialized = true;
            for (IInitFinishListener listener : mListeners) {
                listener.onSuccess();
            }
            return 0;
        }

        @Override
        public void initializeAsync(Context context) {
            new Thread(() -> {
                try {
                    initialize(context);
                } catch (SecException e) {
                    for (IInitFinishListener listener : mListeners) {
                        listener.onError();
                    }
                }
            }, "SecurityGuardInit").start();
        }

        @Override
        public void registerInitFinishListener(IInitFinishListener listener) throws SecException {
            if (listener == null) {
                throw new SecException("listener is null", ERROR_BAD_PARAMS);
            }
            mListeners.add(listener);
            if (mInitialized) {
                listener.onSuccess();
            }
        }
    }

    private static final class UnifiedSecurity implements IUnifiedSecurityComponent {
        @Override
        public void init(Map<String, Object> params) {
        }

        @Override
        public HashMap<String, String> getSecurityFactors(Map<String, Object> params) {
            return new HashMap<>();
        }
    }

    private static final class NoAntiBotFlow implements IFCComponent {
        @Override
        public void setUp(Context context, HashMap<String, Object> params) {
        }

        @Override
        public boolean needFCProcessOrNotV2(int responseCode, String url) {
            return false;
        }

        @Override
        public void processFCContentV2(String url, IFCActionCallback callback) throws SecException {
            throw new SecException("no anti-bot flow", ERROR_UNSUPPORTED);
        }

        @Override
        public String getFCPluginVersion() {
            return "0";
        }
    }

    private static final class DynamicEncrypt implements IDynamicDataEncryptComponent {
        private static final String KEY_FILE = "security_guard_ddp.key";
        private static final int IV_LENGTH = 12;
        private final Context mContext;

        DynamicEncrypt(Context context) {
            mContext = context;
        }

        private synchronized SecretKeySpec key() throws SecException {
            File file = new File(mContext.getFilesDir(), KEY_FILE);
            byte[] key = new byte[16];
            try {
                if (file.length() == key.length) {
                    try (FileInputStream in = new FileInputStream(file)) {
                        if (in.read(key) != key.length) {
                            throw new IOException("short key file");
                        }
                    }
                } else {
                    new SecureRandom().nextBytes(key);
                    try (FileOutputStream out = new FileOutputStream(file)) {
                        out.write(key);
                    }
                }
            } catch (IOException e) {
                throw new SecException("key unavailable", e, ERROR_CRYPTO);
            }
            return new SecretKeySpec(key, "AES");
        }

        @Override
        public String dynamicEncryptDDp(String data) throws SecException {
            if (data == null) {
                throw new SecException("data is null", ERROR_BAD_PARAMS);
            }
            try {
                byte[] iv = new byte[IV_LENGTH];
                new SecureRandom().nextBytes(iv);
                Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
                cipher.init(Cipher.ENCRYPT_MODE, key(), new GCMParameterSpec(128, iv));
                byte[] sealed = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
                byte[] out = new byte[iv.length + sealed.length];
                System.arraycopy(iv, 0, out, 0, iv.length);
                System.arraycopy(sealed, 0, out, iv.length, sealed.length);
                return Base64.encodeToString(out, Base64.NO_WRAP);
            } catch (GeneralSecurityException e) {
                throw new SecException("encrypt failed", e, ERROR_CRYPTO);
            }
        }

        @Override
        public String dynamicDecryptDDp(String data) throws SecException {
            if (data == null) {
                throw new SecException("data is null", ERROR_BAD_PARAMS);
            }
            try {
                byte[] in = Base64.decode(data, Base64.NO_WRAP);
                if (in.length <= IV_LENGTH) {
                    throw new SecException("data too short", ERROR_BAD_PARAMS);
                }
                Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
                cipher.init(Cipher.DECRYPT_MODE, key(), new GCMParameterSpec(128, in, 0, IV_LENGTH));
                byte[] plain = cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH);
                return new String(plain, StandardCharsets.UTF_8);
            } catch (GeneralSecurityException | IllegalArgumentException e) {
                throw new SecException("decrypt failed", e, ERROR_CRYPTO);
            }
        }
    }
}
