/*
 * Answers each JS API request by passing the request and the responder straight to
 * LiteJsBridge.replyActive.
 */
package unnamed;

import com.obtaren.qwnote.webview.jsapi.JsApiHandler;
import com.obtaren.qwnote.webview.jsapi.JsApiResponder;
import com.obtaren.qwnote.webview.jsapi.LiteJsBridge;

import org.json.JSONObject;

public final class LiteJsApiHandler implements JsApiHandler {
    public LiteJsApiHandler() {
    }

    @Override
    public final void handle(JSONObject request, JsApiResponder responder) {
        LiteJsBridge.replyActive(request, responder);
    }

    /**
     * The int argument is ignored.
     */
    public LiteJsApiHandler(int i) {
    }
}
