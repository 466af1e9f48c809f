/*
 * Service contract that fetches one response by name, possibly null, or a batch for a varargs list
 * of ints; both calls may throw IOException.
 */
package unnamed;

import android.annotation.Nullable;
import androidx.annotation.Keep;
import java.io.IOException;

@ServiceMarker
@Keep
public interface ApiService {
    @Nullable
    ResponseEntry getResponseByName(String str) throws IOException;

    ResponseBatch getResponses(int... iArr) throws IOException;
}
