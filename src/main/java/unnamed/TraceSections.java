/*
 * Thin wrappers over android.os.Trace; each beginSection must be paired with an endSection on the
 * same thread.
 */
package unnamed;

import android.annotation.NonNull;
import androidx.annotation.RequiresApi;
import android.os.Trace;

@RequiresApi(18)
public final class TraceSections {
    public static void beginSection(@NonNull String str) {
        Trace.beginSection(str);
    }

    public static void endSection() {
        Trace.endSection();
    }
}
