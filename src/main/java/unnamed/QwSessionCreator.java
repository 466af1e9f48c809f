/*
 * Parses a link string, with an optional second string, through Qw_ffiKt.parseBarnReference into a
 * LinkResult carrying path, display name and MIME type.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.Qw_ffiKt;

public final class QwSessionCreator {
    @NonNull
    public static final QwSessionCreator INSTANCE = new QwSessionCreator(0);

    public QwSessionCreator() {
    }

    @Nullable
    public final LinkResult parse(@NonNull String str, @Nullable String str2) {
        Object constructor_impl;
        // Throws a NullPointerException on a null first argument before any parsing starts.
        str.getClass();
        try {
            ChatBarnReference parseBarnReference = Qw_ffiKt.parseBarnReference(str, str2);
            constructor_impl = parseBarnReference != null ? new LinkResult(parseBarnReference.barnPath, parseBarnReference.displayName, parseBarnReference.mimeType) : null;
        } catch (Throwable th) {
            // Any Throwable from parsing is wrapped as a failure value rather than rethrown, so
            // parse errors never escape this method.
            constructor_impl = ResultFailureKt.failureOf(th);
        }
        // Null means either parsing failed (the failure value is no LinkResult) or there was no
        // reference.
        return constructor_impl instanceof LinkResult ? (LinkResult) constructor_impl : null;
    }

    public QwSessionCreator(int i) {
    }
}
