/*
 * Resolves a device's file encryption secret by asking the remote provider first and falling back
 * to the local provider. A non-blank remote secret is stored in the shared cache before the caller
 * hears of it. A remote error or blank secret triggers a local lookup by device id, and the caller
 * gets either that secret or an error. Each remote answer yields one call on the caller's
 * callback.
 */
package com.obtaren.qwnote.dinger;

import com.obtaren.qwnote.iot.callback.Callback;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;

@SourceDebugExtension(
        "SMAP\n" +
                "DingerFileEncryptionSecretResolver.kt\n" +
                "Kotlin\n" +
                "*S Kotlin\n" +
                "*F\n" +
                "+ 1 DingerFileEncryptionSecretResolver.kt\n" +
                "com/obtaren/qwnote/dinger/DingerFileEncryptionSecretResolver\n" +
                "+ 2 fake.kt\n" +
                "kotlin/jvm/internal/FakeKt\n" +
                "*L\n" +
                "1#1,95:1\n" +
                "1#2:96\n" +
                "*E\n"
)
public final class DingerFileEncryptionSecretResolver {
    @NonNull
    private static final Companion Companion;
    @Deprecated
    @NonNull
    public static final String ERROR_SECRET_MISSING = "dinger_file_encryption_secret_missing";
    /**
     * Takes a device id; a null or blank return means no local secret exists.
     */
    @NonNull
    private final Function1<String, String> localSecretProvider;
    /**
     * Invoked once per resolve with the identity and an inner callback; the caller's result
     * arrives only when the provider answers through that callback.
     */
    @NonNull
    private final Function2<DingerFileEncryptionIdentity, Callback<String>, Unit> remoteSecretProvider;

    static {
        Companion = new DingerFileEncryptionSecretResolver.Companion(null);
    }

    public DingerFileEncryptionSecretResolver(
            @NonNull Function1<? super String, String> localSecretProvider,
            @NonNull Function2
                    <? super DingerFileEncryptionIdentity, ? super Callback<String>, Unit>
                    remoteSecretProvider) {
        this.localSecretProvider = (Function1<String, String>) localSecretProvider;
        this.remoteSecretProvider = (Function2
                <DingerFileEncryptionIdentity, Callback<String>, Unit>)
                (Function2) remoteSecretProvider;
    }

    // Uses the locally stored secret; reports the given error when none is available.
    private final void fallbackToLocal(
            DingerFileEncryptionIdentity dingerFileEncryptionIdentity,
            String errorCode, String message,
            Callback<String> callback) {
        // When a local secret exists it hides the remote failure; otherwise the remote error code
        // and message reach the caller unchanged.
        String localSecret = localSecretProvider.invoke(dingerFileEncryptionIdentity.getDeviceId());
        if (localSecret != null && !StringsKt.isBlank(localSecret)) {
            callback.onSuccess(localSecret);
        } else {
            callback.onException(errorCode, message);
        }
    }

    /**
     * Clears the process-wide cache, so secrets cached through any other resolver are dropped too.
     */
    public final void clear() {
        DingerFileEncryptionSecretCache.INSTANCE.clear();
    }

    /**
     * The cache is written here but never read, so every call goes to the remote provider, even
     * for an identity that is already cached.
     */
    public final void resolve(
            @NonNull DingerFileEncryptionIdentity identity,
            @NonNull Callback<String> callback) {
        remoteSecretProvider.invoke(identity, new Callback<String>() {
            @Override
            public void onException(@NonNull String errorCode,
                                    @NonNull String message) {
                fallbackToLocal(identity, errorCode, message, callback);
            }

            @Override
            public void onSuccess(@Nullable String secret) {
                if (secret != null && !StringsKt.isBlank(secret)) {
                    DingerFileEncryptionSecretCache.INSTANCE.put(identity, secret);
                    callback.onSuccess(secret);
                } else {
                    // The code used here is the same string as ERROR_SECRET_MISSING.
                    fallbackToLocal(identity, "dinger_file_encryption_secret_missing",
                            "A1 file encryption secret is missing", callback);
                }
            }
        });
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }
}
