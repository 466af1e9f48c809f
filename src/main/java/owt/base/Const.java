package owt.base;

import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.mozi.owtbase.OwtFactory;

/**
 * The SDK's constants: the user agent the signaling login carries ({"sdk": {type, engine version},
 * "os": {name, version}, "runtime": {name, version}}) as JSON text.
 */
public final class Const {
    public static final String SDK_TYPE = "Android";

    public static final String userAgent = buildUserAgent();

    private Const() {
    }

    private static String buildUserAgent() {
        try {
            JSONObject sdk = new JSONObject().put("type", SDK_TYPE).put("version", OwtFactory.getSdkVersion());
            JSONObject os = new JSONObject().put("name", "Android").put("version", String.valueOf(Build.VERSION.RELEASE));
            JSONObject runtime = new JSONObject().put("name", "Java").put("version", String.valueOf(Build.VERSION.SDK_INT));
            return new JSONObject().put("sdk", sdk).put("os", os).put("runtime", runtime).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }
}
