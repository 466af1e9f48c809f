/*
 * Records which audio memo files have been handled, per account, in a private SharedPreferences
 * file. Each record is a boolean true under a key that starts with the account's scope key and a
 * colon. The rest of the key is either "path:" plus the absolute file path, or "fid:" plus the fid
 * and the size. mark writes both keys when it can, and contains accepts a match on either one.
 */
package com.obtaren.qwnote.dinger.audiomemo;

import android.content.Context;
import android.content.SharedPreferences;

import com.obtaren.qwnote.base.api.AccountStorageScope;
import com.obtaren.qwnote.iot.connection.ConnectionEnv;
import com.obtaren.qwnote.iot.connection.ConnectionProviders;
import com.obtaren.qwnote.iot.connection.IotModuleDependency;

import java.io.File;

import kotlin.io.FilesKt;
import kotlin.text.StringsKt;

import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import unnamed.StringConcat3;
import kotlin.jvm.internal.DefaultConstructorMarker;

@SourceDebugExtension("SMAP\nDingerAudioMemoServiceImpl.kt\nKotlin\n*S Kotlin\n*F\n+ 1 DingerAudioMemoServiceImpl.kt\ncom/obtaren/qwnote/dinger/audiomemo/DingerAudioMemoFileStore\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,319:1\n1#2:320\n*E\n")
public final class DingerAudioMemoFileStore {

    @NonNull
    private static final Companion Companion = new Companion();
    @Deprecated
    @NonNull
    public static final String KEY_FID_PREFIX = "fid:";
    @Deprecated
    @NonNull
    public static final String KEY_PATH_PREFIX = "path:";
    @Deprecated
    @NonNull
    public static final String PREFERENCE_NAME = "dingminutes_dinger_audio_memo_files";
    @NonNull
    private final String accountKeyPrefix;
    private final SharedPreferences preferences;

    public DingerAudioMemoFileStore(@NonNull Context context, @NonNull String accountId) {
        // The application context is used so the preferences do not hold on to a shorter-lived
        // context.
        this.preferences = context.getApplicationContext().getSharedPreferences("dingminutes_dinger_audio_memo_files", Context.MODE_PRIVATE);
        this.accountKeyPrefix = AccountStorageScope.INSTANCE.key(accountId) + ":";
    }

    // Default-argument constructor: bit 2 of the mask selects the current account id.
    public DingerAudioMemoFileStore(Context context, String accountId, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? Companion.currentAccountId() : accountId);
    }

    /**
     * With prefix "S:", fid "abc" and size 4096, this gives "S:fid:abc:4096".
     */
    private final String fidKey(String fid, long size) {
        return this.accountKeyPrefix + "fid:" + fid + ":" + size;
    }

    private final String pathKey(String absolutePath) {
        StringBuilder builder = new StringBuilder();
        return StringConcat3.concatStrings(builder, this.accountKeyPrefix, "path:", absolutePath);
    }

    /**
     * Checks the path key first, using the absolute form so that relative and absolute spellings
     * of one path in the same working directory match. Falls back to the fid key only when fid is
     * non-blank and size is positive.
     */
    public final boolean contains(@NonNull String fid, long size, @NonNull String path) {
        if(!kotlin.text.StringsKt.isBlank(path)) {
            String absolutePath = new File(path).getAbsolutePath();
            if(this.preferences.getBoolean(this.pathKey(absolutePath), false)) {
                return true;
            }
        }

        return !kotlin.text.StringsKt.isBlank(fid) && size > 0L && this.preferences.getBoolean(this.fidKey(fid, size), false);
    }

    public final void mark(@NonNull String fid, long size, @NonNull String path) {
        if(kotlin.text.StringsKt.isBlank(fid)) {
            return;
        }

        if(kotlin.text.StringsKt.isBlank(path)) {
            return;
        }

        File file = new File(path);
        // A non-positive size is replaced by the file name without its extension, read as a
        // number: path "/a/4096.amr" with size 0 gives 4096, while a name like "memo" gives null.
        Long resolvedSize = size > 0L ? Long.valueOf(size) : null;
        if(resolvedSize == null) {
            resolvedSize = kotlin.text.StringsKt.toLongOrNull(kotlin.io.FilesKt.getNameWithoutExtension(file));
        }
        SharedPreferences.Editor editor = this.preferences.edit();
        editor = editor.putBoolean(this.pathKey(file.getAbsolutePath()), true);
        // The path key is always written above, but the fid key only when a positive size is
        // known.
        if(resolvedSize != null && resolvedSize.longValue() > 0L) {
            editor.putBoolean(this.fidKey(fid, resolvedSize.longValue()), true);
        }

        // apply commits both edits together and writes them to disk asynchronously.
        editor.apply();
    }

    public static final class Companion {
        private Companion() {}

        /**
         * Returns the empty string when no module dependency, account provider or account id is
         * available.
         */
        @NonNull
        public final String currentAccountId() {
            IotModuleDependency dependency = ConnectionEnv.dep();
            ConnectionProviders.AccountProvider account;
            String accountId;
            if(dependency != null && (account = dependency.account) != null) {
                accountId = account.accountId();
            }
            else {
                accountId = null;
            }
            return accountId == null ? "" : accountId;
        }
    }
}
