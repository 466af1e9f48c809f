/*
 * Helpers for a list of AutoCloseables: removing one entry by identity, and closing one while
 * ignoring any failure.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.Unit;

import java.util.Iterator;
import java.util.List;

import kotlin.Result;
import kotlin.jvm.internal.SourceDebugExtension;

@SourceDebugExtension("SMAP\nTrackedCloseables.kt\nKotlin\n*S Kotlin\n*F\n+ 1 TrackedCloseables.kt\ncn/dalrinia/mobile/android/base/imageviewer/TrackedCloseablesKt\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n+ 3 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,23:1\n350#2,7:24\n1#3:31\n*S KotlinDebug\n*F\n+ 1 TrackedCloseables.kt\ncn/dalrinia/mobile/android/base/imageviewer/TrackedCloseablesKt\n*L\n14#1:24,7\n*E\n")
public final class TrackedCloseablesKt {
    @Nullable
    public static final AutoCloseable removeFromList(@NonNull List<AutoCloseable> list, @Nullable AutoCloseable autoCloseable) {
        // A null entry returns null without touching the list.
        if (autoCloseable == null) {
            return null;
        }
        Iterator<AutoCloseable> it = list.iterator();
        int i = 0;
        while (true) {
            if (!it.hasNext()) {
                i = -1;
                break;
            }
            // Matches by identity (==), not equals, and stops at the first hit; for example, [a,
            // b, c] with b gives index 1 and returns b.
            if (it.next() == autoCloseable) {
                break;
            }
            i++;
        }
        // An absent entry leaves the list unchanged and returns null.
        if (i >= 0) {
            return list.remove(i);
        }
        return null;
    }

    public static final void closeQuietly(@Nullable AutoCloseable autoCloseable) {
        if (autoCloseable == null) {
            return;
        }
        // Any Throwable thrown while closing, errors included, is caught and its failure result is
        // dropped, so the caller never sees it.
        try {
            Closeables3.close(autoCloseable);
            Result.constructor_impl(Unit.INSTANCE);
        } catch (Throwable th) {
            FailureResults.createFailure(th);
        }
    }
}
