/*
 * Callback that receives one FontFamily, which may be null.
 */
package unnamed;

import android.annotation.Nullable;

public interface ValueCallback5 {
    void accept(@Nullable FontFamily fontFamily);
}
