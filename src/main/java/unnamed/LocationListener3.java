/*
 * Callback that receives location results and reports a name.
 */
package unnamed;

import com.amap.location.api.define.VALocationResult;

public interface LocationListener3 {
    String getName();
    void onLocationResult(VALocationResult result);
}
