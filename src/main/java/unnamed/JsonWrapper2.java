/*
 * Parses a string into the public json field; on a JSONException the stack trace is printed and
 * json stays null, so getJson callers must check for null.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 输入转换类
 */
public class JsonWrapper2 {
    public JSONObject json;

    public JsonWrapper2(String str) {
        try {
            this.json = new JSONObject(str);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 转换为json
     */
    public static JsonWrapper2 parse(String str) {
        return new JsonWrapper2(str);
    }

    public JSONObject getJson() {
        return json;
    }
}
