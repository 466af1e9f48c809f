/*
 * Callback interface with one method that receives a GaeaNetRttResult.
 */
package unnamed;

import com.dingtalk.gaea.jni.GaeaNetRttResult;

public interface NetRttCallback {
    void onRttResult(GaeaNetRttResult result);
}
