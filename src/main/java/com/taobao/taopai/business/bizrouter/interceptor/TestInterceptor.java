/*
 * Logs its own TargetRoute, which covers any source going to "merge", under the "dsl" tag, and
 * lets navigation continue with a result that is neither intercepted nor consumed.
 */
package com.taobao.taopai.business.bizrouter.interceptor;

import android.app.Activity;
import android.os.Bundle;

import com.taobao.taopai.logging.Log;

import unnamed.InterceptResult;
import unnamed.Interceptor;
import unnamed.TargetRoute;

@TargetRoute(from = "?", to = "merge")
public class TestInterceptor implements Interceptor {

    @Override
    public InterceptResult intercept(Activity sourceContext, Bundle endpoint) {
        TargetRoute route = this.getClass().getAnnotation(TargetRoute.class);
        if (route != null){
            Log.d("dsl", "TestInterceptor：" + route.from() + "->" + route.to());
        }
        return new InterceptResult(false, false);
    }
}
