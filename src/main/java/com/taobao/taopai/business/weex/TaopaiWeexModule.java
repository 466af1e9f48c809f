/*
 * Weex module whose script-callable methods pass share outcomes to the hosting ShareBaseActivity's
 * callback and open URLs through the registered navigation adapter. The two share methods run off
 * the UI thread and cast the instance context to ShareBaseActivity, so they depend on being hosted
 * by that activity.
 */
package com.taobao.taopai.business.weex;

import android.content.Context;
import android.text.TextUtils;

import com.taobao.taopai.business.ShareBaseActivity;
import com.taobao.taopai.common.TPAdapterInstance;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;

import java.util.Map;

public class TaopaiWeexModule  extends WXModule {
    public final static String GH_LINK_ITEM = "GHLinkItem";
    public final static String QNA_TYPE = "qnaType";
    public final static String PAGE_TYPE = "pageType";

    @JSMethod(uiThread = false)
    public void closeShare(String param) {
        ShareBaseActivity activity = (ShareBaseActivity)mWXSDKInstance.getContext();
        if (activity.callback != null) {
            activity.callback.onComplete();
        }
    }

    @JSMethod(uiThread = false)
    public void onShareResult(Map<String, String> map) {
        // Null or empty result maps are dropped before the activity is looked up.
        if (map == null || map.size() == 0) {
            return;
        }
        ShareBaseActivity activity = (ShareBaseActivity)mWXSDKInstance.getContext();
        if (activity.callback != null) {
            activity.callback.onResult(map);
        }
    }

    @JSMethod(uiThread = true)
    public void openUrl(String url) {
        // An empty URL, a missing navigation adapter or a null context each make this a no-op.
        if (!TextUtils.isEmpty(url) && TPAdapterInstance.navAdapter != null) {
            Context context = mWXSDKInstance.getContext();
            if (context != null) {
                TPAdapterInstance.navAdapter.startByUrl(context, url);
            }
        }
    }

}
