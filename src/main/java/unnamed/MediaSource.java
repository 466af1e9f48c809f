/*
 * Source that reports whether it is enabled and a label declared non-null.
 */
package unnamed;

import android.annotation.NonNull;

public interface MediaSource {
    boolean isEnabled();

    @NonNull
    String getLabel();
}
