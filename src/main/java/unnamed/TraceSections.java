package unnamed;

import androidx.annotation.RequiresApi;
import android.os.Trace;

@RequiresApi(18)
public final class TraceSections {
    public static void beginSection(@NonNull4 String str) {
        Trace.beginSection(str);
    }

    public static void endSection() {
        Trace.endSection();
    }
}
