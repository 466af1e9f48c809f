/*
 * Wraps ContentResolver.query so that a cancelled query surfaces as the androidx
 * OperationCanceledException. A deprecated variant accepts the androidx CancellationSignal instead
 * of the platform one.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.CancellationSignal;
import android.os.OperationCanceledException;

public final class CursorCompat {
    @Nullable
    public static Cursor query(@NonNull
    ContentResolver contentResolver, @NonNull
    Uri uri, @Nullable
    String[] strArr, @Nullable
    String str, @Nullable
    String[] strArr2, @Nullable
    String str2, @Nullable
    CancellationSignal cancellationSignal) {
        try {
            return contentResolver.query(uri, strArr, str, strArr2, str2, cancellationSignal);
        } catch (Exception e2) {
            // The platform cancellation exception is replaced by a new androidx one, which carries
            // no message or cause. Any other exception is rethrown unchanged.
            if (e2 instanceof OperationCanceledException) {
                throw new androidx.core.os.OperationCanceledException();
            }
            throw e2;
        }
    }

    @Deprecated
    @Nullable
    public static Cursor queryCompat(@NonNull
    ContentResolver contentResolver, @NonNull
    Uri uri, @Nullable
    String[] strArr, @Nullable
    String str, @Nullable
    String[] strArr2, @Nullable
    String str2, @Nullable
    androidx.core.os.CancellationSignal cancellationSignal) {
        // A null androidx signal becomes a null platform signal. Otherwise its wrapped platform
        // object is unwrapped by a cast.
        return query(contentResolver, uri, strArr, str, strArr2, str2, cancellationSignal != null ? (CancellationSignal) cancellationSignal.getCancellationSignalObject() : null);
    }
}
