/*
 * Callback that fills a char buffer from a start offset, up to a length, and returns an int.
 */
package unnamed;

import android.annotation.NonNull;

@InternalApi3
public interface CharReader2 {
    int read(@NonNull char[] buffer, int start, int length);
}
