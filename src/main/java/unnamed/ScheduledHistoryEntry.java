/*
 * Generic pair of a source value and a long key, used to check whether a freshly supplied snapshot
 * still refers to that same source and key. findMatching receives the supplier and both extractors
 * from the caller, so the entry itself needs no knowledge of the snapshot type.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.SourceDebugExtension;

@SourceDebugExtension("SMAP\nScheduledHistoryMenuEntry.kt\nKotlin\n*S Kotlin\n*F\n+ 1 ScheduledHistoryMenuEntry.kt\ncn/dalrinia/mobile/android/biz/scheduledtasks/ScheduledHistoryMenuEntry\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,19:1\n1#2:20\n*E\n")
public final class ScheduledHistoryEntry<Source> {

    public final Source source;

    public final long key;

    public ScheduledHistoryEntry(Source source, long key) {
        this.source = source;
        this.key = key;
    }

    /**
     * Calls the supplier once and returns the snapshot only if its source equals source and its
     * key equals key. A null snapshot or any mismatch gives null.
     */
    @Nullable
    public final <Snapshot> Snapshot findMatching(@NonNull Function0<? extends Snapshot> snapshotSupplier,
            @NonNull Function1<? super Snapshot, ? extends Source> sourceExtractor,
            @NonNull Function1<? super Snapshot, Long> keyExtractor) {
        Snapshot snapshot = snapshotSupplier.invoke();
        if (snapshot == null) {
            return null;
        }
        // The source check goes through Equality.areEqual. The key extractor's boxed Long is
        // unboxed for ==, so a null key from it throws NullPointerException.
        if (Equality.areEqual(sourceExtractor.invoke(snapshot), source) && keyExtractor.invoke(snapshot) == key) {
            return snapshot;
        }
        return null;
    }

    /**
     * Ignores the marker and casts source to Source unchecked.
     */
    public ScheduledHistoryEntry(Object source, long key, DefaultConstructorMarker marker) {
        this((Source) source, key);
    }
}
