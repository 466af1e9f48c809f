package unnamed;

import com.obtaren.qwnote.webview.jsapi.JsApiResponder;
import org.json.JSONObject;

/**
 * Answers a page script's API call that has no result: success with an empty object.
 */
public final class JsApiResponders {

    private JsApiResponders() {
    }

    public static void success(JsApiResponder responder) {
        responder.success(new JSONObject());
    }
}
