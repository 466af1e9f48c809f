/*
 * Stand-in for the Doraemon framework's Navigator (the maker's in-house Android library, not served):
 * the "NAVIGATOR" artifact: opens pages by url. Implemented by\n * com.alibaba.doraemon.impl.navigator.NavigatorImpl; the members are those it overrides.
 */
package com.alibaba.doraemon.navigator;

import android.content.Context;

public interface Navigator {
    void clearCache();

    Navigator from(Context context);

    void loginFinshAndForward();

    void setLoginProcesser(Authenticator authenticator);

    void setPageSwitchListener(PageSwitchListener listener);

    void setResolveInfoFilter(ResolveInfoFilter resolveInfoFilter);

    void setUrlAlias(String scheme, String host);

    void to(String url);

    void to(String url, IntentRewriter intentRewriter);

    void to(String url, IntentRewriter intentRewriter, int requestCode);

    void to(String url, String activityClass);

    boolean to(String url, String activityClass, IntentRewriter intentRewriter);

    boolean to(String url, String activityClass, String type, IntentRewriter intentRewriter);

    boolean to(String url, String activityClass, String type, IntentRewriter intentRewriter, int requestCode);

    void to(String url, int requestCode);
}
