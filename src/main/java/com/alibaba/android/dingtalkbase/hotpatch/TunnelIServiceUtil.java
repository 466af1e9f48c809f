/*
 * Builds and sends an update query over the tunnel service. queryMtop takes the application
 * context and buildParams assembles the request JSON from device, app and user fields. requestMtop
 * hands the string form of that JSON to TunnelIService and forwards the result or error to an
 * ApiEventListener. getTtid supplies the ttid query value, with a fallback built from the fixed
 * appKey.
 */
package com.alibaba.android.dingtalkbase.hotpatch;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.rpc.RequestCallback;
import com.alibaba.android.dingtalkbase.rpcoverlwp.TunnelIService;
import com.alibaba.android.dingtalkbase.tools.BaseCoreAndTools;
import com.alibaba.android.dingtalkbase.utils.BaseCoreStringUtils;
import com.alibaba.android.dingtalkbase.utils.MD5Util;
import com.alibaba.android.dingtalkbase.utils.UserTrackTools;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AuthServiceWrapper;
import unnamed.ServiceLocator;
import android.annotation.NonNull;

public class TunnelIServiceUtil {
    public static final String appKey = "10002068";

    public static JSONObject buildParams(Context context) {
        // The object is created before any put, so on a JSONException the caller gets it partly
        // filled rather than null.
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("api", "mtop.client.mudp.update");
            jsonObject.put("type", "GET");
            jsonObject.put("v", "1.0");
            JSONObject paramObject = new JSONObject();
            paramObject.put("identifier", "rimet");
            paramObject.put("brand", Build.MANUFACTURER);
            paramObject.put("model", Build.MODEL);
            paramObject.put("appVersion", BaseCoreAndTools.getAppVersion(context));
            paramObject.put("apiLevel", Build.VERSION.SDK_INT);
            // Only the MD5 of the open id is sent; String.valueOf turns a null id into "null"
            // before hashing.
            paramObject.put("adhocUserId", MD5Util.stringMd5(String.valueOf(AuthServiceWrapper.SingletonHolder.INSTANCE.getOpenId())));
            jsonObject.put("param", paramObject);
            JSONObject queryParamsObject = new JSONObject();
            queryParamsObject.put("ttid", getTtid(context));
            jsonObject.put("queryParams", queryParamsObject);
            HotPatchTraceUtil.trace(BaseCoreStringUtils.concatStrings("[TunnelIServiceHelper] buildParams  data=", jsonObject.toString()));
            return jsonObject;
        } catch (JSONException e) {
            e.printStackTrace();
            return jsonObject;
        }
    }

    public static void queryMtop(ApiEventListener<String> callback) {
        Context app = ServiceLocator.getInstance().getApplication();
        requestMtop(buildParams(app), callback);
    }

    public static String getTtid(Context context) {
        String ttid;
        try {
            ttid = UserTrackTools.getTTID(context);
        } catch (Exception e) {
            // Any exception from the lookup yields appKey, a fixed infix and the app version
            // concatenated.
            ttid = BaseCoreStringUtils.concatStrings(appKey, "@rimet_android_", BaseCoreAndTools.getAppVersion(context));
        }
        return ttid;
    }

    public static void requestMtop(@NonNull JSONObject data, final ApiEventListener<String> callback) {
        // buildParams never returns null, so this branch fires only for callers passing null; the
        // listener then gets code "-1" without any request being made.
        if (data == null) {
            if (callback != null) {
                callback.onException("-1", "request is null.");
                return;
            }
            return;
        }
        HotPatchTraceUtil.trace("[TunnelIServiceHelper] query mtop rpc.");
        TunnelIService service = ServiceLocator.getInstance().getService(TunnelIService.class);
        service.mtop(data.toString(), new RequestCallback<String>() {
            @Override
            public void onException(String code, String msg, Throwable t) {
                // The Throwable is only traced; the listener receives just the code and message.
                HotPatchTraceUtil.trace(BaseCoreStringUtils.concatStrings("[TunnelIServiceHelper] mtop onException code=", code, ", msg=", msg, ", t=", Log.getStackTraceString(t)));
                if (callback != null) {
                    callback.onException(code, msg);
                }
            }

            @Override
            public void onLoadSuccess(String result) {
                // The raw result string is passed on unparsed; with a null listener, both outcomes
                // do nothing beyond the trace on errors.
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }
        });
    }
}
