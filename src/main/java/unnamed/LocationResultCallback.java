package unnamed;

import com.alibaba.android.dingtalkbase.amap.GMapLocation;

/**
 * The caller's side of a Google location request: a located result (source type 0) or a failed
 * one (null when nothing was resolved).
 */
public interface LocationResultCallback {
    void onSuccess(GMapLocation location);

    void onFailure(GMapLocation location);
}
