/*
 * Callback base whose progress and ratio hooks do nothing unless a subclass overrides them.
 */
package com.alibaba.android.dingtalkim.base.session;

public abstract class RefreshEfficientDataListener {
    public void onRefreshProgress(int total, float progress) {
    }

    public void onRefreshRatio(float ratio) {
    }
}
