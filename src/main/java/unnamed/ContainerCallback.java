/*
 * Receives a container when it loads or unloads, and two strings on an exception.
 */
package unnamed;

import com.alibaba.android.tangle.sdk.DJContainer;

public interface ContainerCallback {
    void onLoaded(DJContainer var1);

    void onUnloaded(DJContainer var1);

    void onException(String var1, String var2);
}
