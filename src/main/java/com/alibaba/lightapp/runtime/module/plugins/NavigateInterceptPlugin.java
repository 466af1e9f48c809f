package com.alibaba.lightapp.runtime.module.plugins;

import android.content.Context;
import android.os.Bundle;

/**
 * 视图跳转拦截插件
 */

public abstract  class NavigateInterceptPlugin {

    /**
     * 拦截视图跳转
     */
    public abstract boolean intercept(Context context, Bundle bundle,String targetUrl);
}
