package com.taobao.weex.common;

import com.taobao.weex.WXSDKInstance;

/**
 * Stand-in for the Weex SDK (not served, not rebuilt): the base of a module pages' scripts call;
 * the engine sets the instance it serves.
 */
public abstract class WXModule {
    public WXSDKInstance mWXSDKInstance;
}
