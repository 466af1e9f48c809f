/*
 * Pair of callbacks that each receive a JSONObject result, one for success and one for failure.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;

/**
 * Json 接口回调处理类
 */
public interface JsonCallback {
    void onSuccess(JSONObject resultObj);

    void onFailure(JSONObject resultObj);
}
