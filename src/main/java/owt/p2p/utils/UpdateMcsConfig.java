/*
 * Sets one flag inside a JSON config string and returns the reserialized string. It returns the
 * input unchanged when the target section is absent or the JSON cannot be parsed or edited. Each
 * method logs its input first.
 */
package owt.p2p.utils;

import org.json.JSONException;
import org.json.JSONObject;

import owt.base.log.OwtLog;

public class UpdateMcsConfig {

  public static final String TAG = "UpdateMcsConfig";

  /**
   * Example: {"projectionConfig":{}} becomes {"projectionConfig":{"enableP2pPlayoutDelay":true}},
   * while {"a":1} comes back as given. If projectionConfig is not an object, getJSONObject throws
   * and the original string is returned.
   */
  public static String enableP2pPlayoutDelay(String mcsConfig) {
    OwtLog.i(TAG, "p2pPlayOutDelayOpt mcsConfig: " + mcsConfig);

    try {
      JSONObject mcsConfigJson = new JSONObject(mcsConfig);
      if (!mcsConfigJson.has("projectionConfig")) {
        return mcsConfig;
      }

      JSONObject projectionConfig = mcsConfigJson.getJSONObject("projectionConfig");
      projectionConfig.put("enableP2pPlayoutDelay", true);

      // Reached only after the put succeeded, so a failed edit never changes the return value.
      mcsConfig = mcsConfigJson.toString();
    } catch (JSONException e) {
      OwtLog.i(TAG, "p2pPlayOutDelayOpt update mcsConfig error");
    }

    return mcsConfig;
  }

  /**
   * Same pattern on bweConfig; any existing adaptiveVideoJbmEnabledV2 value is overwritten with
   * false.
   */
  public static String disableAdaptiveVideoJbm(String mcsConfig) {
    OwtLog.i(TAG, "p2pScreenCastOpt mcsConfig: " + mcsConfig);

    try {
      JSONObject mcsConfigJson = new JSONObject(mcsConfig);
      if (!mcsConfigJson.has("bweConfig")) {
        return mcsConfig;
      }

      JSONObject bweConfig = mcsConfigJson.getJSONObject("bweConfig");
      bweConfig.put("adaptiveVideoJbmEnabledV2", false);

      mcsConfig = mcsConfigJson.toString();
    } catch (JSONException e) {
      OwtLog.i(TAG, "p2pScreenCastOpt update mcsConfig error");
    }

    return mcsConfig;
  }

}
