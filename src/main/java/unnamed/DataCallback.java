/*
 * Callback receiving a boolean flag, an int value and an optional byte array.
 */
package unnamed;

import android.annotation.Nullable;

public interface DataCallback {
    public void onData(boolean flag, int value, @Nullable byte[] data);
}
