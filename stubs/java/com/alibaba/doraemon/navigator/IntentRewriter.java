/*
 * Stand-in for the Doraemon framework's IntentRewriter (the maker's in-house Android library, not served):
 * changes the intent a navigation builds before it is started.
 */
package com.alibaba.doraemon.navigator;

import android.content.Intent;

public interface IntentRewriter {
    Intent onIntentRewrite(Intent intent);
}
