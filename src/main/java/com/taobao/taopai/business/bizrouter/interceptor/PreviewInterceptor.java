/*
 * Intercepts the record-to-preview route. Unless the onion switch is on and the entry parameters
 * are of the onion business type, it sets up navigation to the older preview page and advances the
 * ControllerManager workflow. It then reports the step as both intercepted and consumed, so
 * InterceptorEngine runs no wildcard interceptors after it.
 */
package com.taobao.taopai.business.bizrouter.interceptor;

import android.app.Activity;
import android.os.Bundle;

import com.taobao.taopai.business.bizrouter.ControllerManager;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.util.OrangeUtil;
import com.taobao.taopai.common.TPAdapterInstance;

import unnamed.InterceptResult;
import unnamed.Interceptor;
import unnamed.TargetRoute;

/**
 * <p> 拦截器：录制到预览  </p>
 */
@TargetRoute(from = "record", to = "preview")
public class PreviewInterceptor implements Interceptor {

    /**
     * @param source host activity
     * @param params 启动参数
     */
    @Override
    public InterceptResult intercept(Activity source, Bundle params){
        // params must be non-null, and when the onion switch is on it must carry a TaopaiParams
        // under "taopai_enter_param"; the && skips isOnionBizType while the switch is off.
        TaopaiParams taopaiParams = (TaopaiParams) params.getSerializable("taopai_enter_param");
        if (OrangeUtil.isOnionEnabled() && taopaiParams.isOnionBizType()) {//onion开关打开且为onion业务时不拦截
            return new InterceptResult(false, false);
        }

        // The 2001 passed to withFlags is the same value that BaseActivity.onActivityResult
        // accepts besides REQUEST_CODE.
        TPAdapterInstance.navAdapter
                .withContext(source)
                .withFlags(2001)
                .withArguments(params)
                .withAction("http://h5.m.taobao.com/taopai/social_preview_old.html");
        ControllerManager.getInstance(source).moveToNext();
        return new InterceptResult(true, true);
    }
}
