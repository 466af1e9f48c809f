/*
 * Base loading theme whose getCount returns the dp17 dimension from ContextUtils, leaving getIndex
 * to subclasses such as BlueTheme and GrayTheme.
 */
package com.alibaba.android.dingtalkui.widget.loading.theme;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.utils.ContextUtils;

import unnamed.IndexedCounter;

public abstract class AbstractLoadingButtonTheme implements IndexedCounter {

    @Override
    public int getCount() {
        return ContextUtils.getDimensionOffsetLegacy(R.dimen.dp17);
    }
}
