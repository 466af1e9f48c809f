/*
 * Registers local attachment URIs under random UUID strings. Each id's URI text goes into uriById,
 * and ids added but not yet passed to retainOnly are kept in attachmentIds. Every method is
 * synchronized on the instance, so the map and set change together. retainOnly prunes the map down
 * to the given ids plus those still in attachmentIds.
 */
package cn.dalrinia.mobile.android.biz.scheduledtasks;

import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;


import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import android.annotation.Nullable;

/* compiled from: ScheduledTaskLocalAttachmentSources.kt */
@SourceDebugExtension({"SMAP\nScheduledTaskLocalAttachmentSources.kt\nKotlin\n*S Kotlin\n*F\n+ 1 ScheduledTaskLocalAttachmentSources.kt\ncn/dalrinia/mobile/android/biz/scheduledtasks/ScheduledTaskLocalAttachmentSources\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,45:1\n1#2:46\n*E\n"})
public final class ScheduledTaskLocalAttachmentSources {
    @NonNull
    public final LinkedHashMap<String, String> uriById = new LinkedHashMap<>();
    @NonNull
    public final Set<String> attachmentIds = new LinkedHashSet();

    public final synchronized void clear() {
        this.attachmentIds.clear();
        this.uriById.clear();
    }

    @Nullable
    public final synchronized String getUri(@Nullable String str) {
        if (str == null) {
            return null;
        }
        return this.uriById.get(str);
    }

    @NonNull
    public final synchronized String addAttachment(@NonNull Uri uri) {
        String uuid = UUID.randomUUID().toString();
        this.uriById.put(uuid, uri.toString());
        this.attachmentIds.add(uuid);
        return uuid;
    }

    public final synchronized void removeAttachment(@NonNull String str) {
        this.attachmentIds.remove(str);
        this.uriById.remove(str);
    }

    // The URI map keeps only the ids in set or still pending in attachmentIds; afterwards no id in
    // set is in attachmentIds.
    public final synchronized void retainOnly(@NonNull Set<String> set) {
        // Example: uriById holds a, b and c, attachmentIds holds c, and set is {a}; kept becomes
        // {a, c}, so b's URI is dropped and attachmentIds stays {c}.
        Set<String> kept = new LinkedHashSet<>(set);
        kept.addAll(this.attachmentIds);
        this.uriById.keySet().retainAll(kept);
        this.attachmentIds.removeAll(set);
    }
}
