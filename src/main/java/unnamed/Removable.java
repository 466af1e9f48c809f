/*
 * Single-method callback whose remove() is marked to run on the UI thread.
 */
package unnamed;

import androidx.annotation.UiThread;

public interface Removable {
    @UiThread
    void remove();
}
