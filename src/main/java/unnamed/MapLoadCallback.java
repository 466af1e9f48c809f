/*
 * Callback pair for a map load: onMapLoaded receives the DJ2CoMapV2, and onException receives a
 * code and message.
 */
package unnamed;

import com.alibaba.android.tangle.sdk.DJ2CoMapV2;

public interface MapLoadCallback {
    void onMapLoaded(DJ2CoMapV2 map);

    void onException(String code, String message);
}
