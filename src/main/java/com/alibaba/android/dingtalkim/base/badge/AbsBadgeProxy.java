/*
 * Declares badge operations as an abstract base: refresh from a parameter, query by one source
 * key, by several keys or all, clear one org, and read a version. Every body is empty, so a
 * subclass that overrides nothing never invokes a callback and reports version 0.
 */
package com.alibaba.android.dingtalkim.base.badge;

import com.alibaba.android.dingtalkim.base.badge.obj.BadgeBaseObject;
import com.alibaba.android.dingtalkim.base.badge.obj.BadgeRefreshParam;

import java.util.List;

import android.annotation.Nullable;
import unnamed.ResultCallback;

public abstract class AbsBadgeProxy {
    public void refreshBadge(@Nullable BadgeRefreshParam param, @Nullable ResultCallback<Long> callback) {
    }

    public void refreshBadges(@Nullable BadgeRefreshParam param, @Nullable ResultCallback<List<BadgeBaseObject>> callback) {
    }

    public void queryBadges(@Nullable String sourceKey, @Nullable ResultCallback<List<BadgeBaseObject>> callback) {
    }

    public void queryBadgesByKeys(@Nullable List<String> sourceKeys, @Nullable ResultCallback<List<BadgeBaseObject>> callback) {
    }

    public void queryAllBadges(@Nullable ResultCallback<List<BadgeBaseObject>> callback) {
    }

    public void clearBadgesByOrg(long orgId) {
    }

    public long getBadgeVersion() {
        return 0L;
    }
}
