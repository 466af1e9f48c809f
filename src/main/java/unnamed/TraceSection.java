package unnamed;

import android.annotation.NonNull;
import android.os.Trace;

public final class TraceSection {

    /**
     * Traces the given block by calling {@link Trace#beginSection} and {@link Trace#endSection}.
     *
     * @param sectionName The name of the code section to appear in the trace.
     * @param block The block of code that will run inside the trace section.
     */
    @DeprecatedApi(message = "Use androidx.tracing.Trace instead", replaceWith = @kotlin.ReplaceWith(expression = "trace(sectionName, " +
        "block)", imports = "androidx.tracing.trace"))
    public static final <T> T trace(@NonNull String sectionName, @NonNull Block<? extends T> block) {
        // Android requires begin and end to pair on the same thread. Keep both calls in this
        // method.
        Trace.beginSection(sectionName);
        try {
            return block.invoke();
        } finally {
            Trace.endSection();
        }
    }
}
