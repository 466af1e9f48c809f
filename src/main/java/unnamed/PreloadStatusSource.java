/*
 * Generic lookup that maps a preload item to its status value.
 */
package unnamed;

import androidx.annotation.Keep;

@Keep
public interface PreloadStatusSource<T, PreloadStatusT> {
    PreloadStatusT getStatus(T preload);
}
