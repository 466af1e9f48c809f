/*
 * Stand-in for the WindVane hybrid container's JS-bridge result (the host's web container SDK, not
 * served): the key/value data a native call answers a web page with. addData keeps each value
 * under its key, in order; toJsonString gives the object the page receives.
 */
package android.taobao.windvane.jsbridge;

import com.alibaba.fastjson.JSONObject;

public class WVResult {
    private final JSONObject data = new JSONObject(true);

    public void addData(String key, Object value) {
        data.put(key, value);
    }

    public String toJsonString() {
        return data.toJSONString();
    }
}
