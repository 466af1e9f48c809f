package unnamed;

import com.alibaba.dalrinia.core.Qw_ffiKt;

import kotlin.Result;

public final class QwSessionCreator {
    @NonNull3
    public static final QwSessionCreator INSTANCE = new QwSessionCreator(0);

    public QwSessionCreator() {
    }

    @Nullable2
    public final LinkResult createSession(@NonNull3 String str, @Nullable2 String str2) {
        Object constructor_impl;
        // Throws on a null str before parsing is attempted.
        str.getClass();
        // Any Throwable from parsing, including Errors, is caught and gives null.
        try {
            ChatBarnReference parseBarnReference = Qw_ffiKt.parseBarnReference(str, str2);
            constructor_impl = Result.constructor_impl(parseBarnReference != null ? new LinkResult(parseBarnReference.barnPath, parseBarnReference.displayName, parseBarnReference.mimeType) : null);
        } catch (Throwable th) {
            constructor_impl = ResultFailureKt.failureOf(th);
        }
        // Null means either parsing failed or there was no reference.
        return (LinkResult) (Result.isFailure_impl(constructor_impl) ? null : constructor_impl);
    }

    public QwSessionCreator(int i) {
    }
}
