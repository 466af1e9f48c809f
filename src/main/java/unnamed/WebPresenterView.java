/*
 * View operations: teardown, stream item change and selection, incoming JSON, refresh, metrics
 * from string and numeric maps, a non-null config client, and loading or progress display.
 */
package unnamed;

import android.annotation.NonNull;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

public interface WebPresenterView {
    void onDestroy();

    void onItemChanged(RemoteStream2 remoteStream);

    void onItemSelected(RemoteStream2 remoteStream);

    void onJsonReceived(JSONObject json);

    void refresh2();

    void reportMetrics(Map<String, String> stringTags, Map<String, Double> tags);

    void setConfig(@NonNull MoziConferenceClient moziConferenceClient);

    void setLoading(boolean loading);

    void showProgress();
}
