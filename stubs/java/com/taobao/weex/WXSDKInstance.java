package com.taobao.weex;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

/**
 * Stand-in for the Weex SDK (a JavaScript page engine; not served, not rebuilt): one page. With no
 * engine here, rendering a page reports an exception to the render listener (on the main thread)
 * and shows nothing.
 */
public class WXSDKInstance {
    public static final String ERROR_NO_ENGINE = "WX_NO_ENGINE";

    public final Context context;
    public IWXRenderListener renderListener;
    public boolean destroyed;

    public WXSDKInstance(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void registerRenderListener(IWXRenderListener listener) {
        this.renderListener = listener;
    }

    public void renderByUrl(String pageName, String url, Map<String, Object> options, String jsonInitData,
                            com.taobao.weex.common.WXRenderStrategy strategy) {
        final IWXRenderListener listener = renderListener;
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!destroyed) {
                listener.onException(this, ERROR_NO_ENGINE, "no weex engine in this build: " + url);
            }
        });
    }

    public void destroy() {
        destroyed = true;
        renderListener = null;
    }
}
