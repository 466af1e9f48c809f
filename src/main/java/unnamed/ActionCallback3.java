/*
 * Callback that receives an action in a scene, with a show flag, a status key and JSON data.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;

public interface ActionCallback3 {

  void onAction(String scene, String action, boolean show, String statusKey, JSONObject actionData);
}
