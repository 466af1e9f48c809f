/*
 * Callback for a load identified by a cache key, reporting success as an ActionCallback3 or as
 * fastjson data, each with a from-cache flag, or reporting failure.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;

public interface JsonResultCallback {
    /**
     * 加载成功
     */
    void onSuccess(String cacheKey, boolean isFromCache, ActionCallback3 result);

    /**
     * 加载成功
     */
    void onJsonSuccess(String cacheKey, boolean isFromCache, JSONObject jsonData);

    /**
     * 加载失败
     */
    void onFailure(String cacheKey, ActionCallback3 reason);
}
