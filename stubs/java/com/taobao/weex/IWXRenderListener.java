package com.taobao.weex;

import android.view.View;

/**
 * Stand-in for the Weex SDK (not served, not rebuilt): hears how rendering a page goes.
 */
public interface IWXRenderListener {

    void onViewCreated(WXSDKInstance instance, View view);

    void onRenderSuccess(WXSDKInstance instance, int width, int height);

    void onRefreshSuccess(WXSDKInstance instance, int width, int height);

    void onException(WXSDKInstance instance, String errCode, String msg);
}
