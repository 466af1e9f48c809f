/*
 * Exposes an add call to web pages that writes a log line through a LogWriter and then answers the
 * caller. The no-argument constructor plugs in a writer that forwards to logInfo, which traces
 * under the h5 module with the LogApi tag, while the other constructor injects a custom writer.
 */
package com.obtaren.qwnote.webview.jsapi.plugin;

import com.obtaren.qwnote.base.api.QNTrace;
import com.obtaren.qwnote.webview.jsapi.JsApi;
import com.obtaren.qwnote.webview.jsapi.JsApiResponder;
import com.obtaren.qwnote.webview.jsapi.LiteJsApiPlugin;

import org.json.JSONObject;

import unnamed.FfiConverterThirdField;

public final class LogPlugin extends LiteJsApiPlugin {
    private static final String H5_MODULE = "h5";
    private static final String TAG = "LogApi";
    private final LogWriter logWriter;

    public LogPlugin() {
        this(new LogWriter() {
            @Override
            public void write(String str) {
                LogPlugin.logInfo(str);
            }
        });
    }

    public LogPlugin(LogWriter logWriter) {
        this.logWriter = logWriter;
    }

    public static void logInfo(String str) {
        QNTrace.i(H5_MODULE, TAG, str);
    }

    @JsApi
    public void add(JSONObject data, JsApiResponder responder) {
        String text = data.optString("text");
        // optString yields an empty string for a missing key, so absent or empty text writes
        // nothing.
        if (!text.isEmpty()) {
            this.logWriter.write(text);
        }
        // The responder is still answered when nothing was written.
        FfiConverterThirdField.respond(responder);
    }

    public interface LogWriter {
        void write(String str);
    }
}
