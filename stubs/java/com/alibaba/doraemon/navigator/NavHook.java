/*
 * Stand-in for the Doraemon framework's NavHook (the maker's in-house Android library, not served):
 * may take over a navigation; true means it did.
 */
package com.alibaba.doraemon.navigator;

import android.content.Context;
import android.content.Intent;

public interface NavHook {
    boolean hook(Context context, Intent intent, int requestCode);
}
