/*
 * Selects the stream fixed at construction, ignoring the offered list entirely, even when it is
 * empty.
 */
package unnamed;

import android.annotation.NonNull;
import java.util.List;

public class ConstantSelector implements StreamSelector {
    public ConstantSelector(@NonNull MediaStream2 value) {
        this.value = value;
    }
    @NonNull
    public final MediaStream2 value;
    @Override
    public MediaStream2 select(List<MediaStream2> listOfStreams) {
        return value;
    }
}
