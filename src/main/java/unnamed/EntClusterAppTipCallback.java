/*
 * Single-method callback through which an EntClusterAppTipResult is handed back to its caller.
 */
package unnamed;

import com.alibaba.android.rimet.realm.model.EntClusterAppTipResult;

public interface EntClusterAppTipCallback {
    void onResult(EntClusterAppTipResult entClusterAppTipResult);
}
