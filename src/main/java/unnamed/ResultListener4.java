/*
 * Callback receiving either a JSON result or an integer error code with message.
 */
package unnamed;

import org.json.JSONObject;

public interface ResultListener4 {
    void onResult(JSONObject result);
    void onError(int code, String msg);
}
