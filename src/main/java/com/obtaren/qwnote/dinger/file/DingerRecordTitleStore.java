/*
 * Stores one trimmed record title per upload record key and group id in a private
 * SharedPreferences file, through the single INSTANCE. save writes a title and title reads it
 * back. Both do nothing, or return null, when ConnectionEnv has no context, the key is blank or
 * the group id is not positive.
 */
package com.obtaren.qwnote.dinger.file;

import android.content.Context;

import com.obtaren.qwnote.iot.connection.ConnectionEnv;

import kotlin.text.StringsKt;

import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import android.annotation.Nullable;

@SourceDebugExtension("SMAP\nDingerLocalFileRepository.kt\nKotlin\n*S Kotlin\n*F\n+ 1 DingerLocalFileRepository.kt\ncom/obtaren/qwnote/dinger/file/DingerRecordTitleStore\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,534:1\n1#2:535\n*E\n")
public final class DingerRecordTitleStore {

    @NonNull
    private static final String PREFERENCE_NAME = "dingminutes_dinger_record_titles";

    @NonNull
    public static final DingerRecordTitleStore INSTANCE = new DingerRecordTitleStore();

    private DingerRecordTitleStore() {
    }

    /**
     * Builds the preference key, for example "abc" and 42 give "abc:42".
     */
    private final String key(String uploadRecordKey, long groupId) {
        return uploadRecordKey + ":" + groupId;
    }

    public final void save(@NonNull String uploadRecordKey, long groupId, @NonNull String title) {
        // These getClass calls throw NullPointerException at once if either argument is null.
        uploadRecordKey.getClass();
        title.getClass();
        String stripped = StringsKt.trim((CharSequence) title).toString();
        Context context = ConnectionEnv.context();
        // A title that is blank after trimming is not stored, so any earlier saved title stays in
        // place.
        if (context != null && !StringsKt.isBlank(uploadRecordKey) && groupId > 0 && stripped.length() != 0) {
            // apply() commits the write asynchronously, and a later title() call in the same
            // process already sees the new value.
            context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).edit().putString(key(uploadRecordKey, groupId), stripped).apply();
        }
    }

    @Nullable
    public final String title(@NonNull String uploadRecordKey, long groupId) {
        uploadRecordKey.getClass();
        Context context = ConnectionEnv.context();
        if (context == null || StringsKt.isBlank(uploadRecordKey) || groupId <= 0) {
            return null;
        }
        String string = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).getString(key(uploadRecordKey, groupId), null);
        // A stored value that is blank counts as no title.
        return (string == null || StringsKt.isBlank(string)) ? null : string;
    }
}
