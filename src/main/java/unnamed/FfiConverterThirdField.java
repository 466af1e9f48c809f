package unnamed;

import com.obtaren.qwnote.webview.jsapi.JsApiResponder;

import org.json.JSONObject;

/**
 * Answers a page script's API call that has no result: success with an empty object.
 */
public final class FfiConverterThirdField {

    private FfiConverterThirdField() {
    }

    public static void successEmpty(JsApiResponder responder) {
        responder.success(new JSONObject());
    }

    public static void respond(JsApiResponder responder) {
        successEmpty(responder);
    }
}
