/*
 * Stand-in for the Doraemon framework's NavigatorHook (the maker's in-house Android library, not served):
 * sees each navigation intent before it is started.
 */
package com.alibaba.doraemon.navigator;

import android.content.Context;
import android.content.Intent;

public interface NavigatorHook {
    void hook(Context context, Intent intent);
}
