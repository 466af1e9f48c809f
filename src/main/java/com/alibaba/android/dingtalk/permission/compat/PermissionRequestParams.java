/*
 * Mutable permission request options: an optional business identifier and an enabled flag. In the
 * request flow, a non-null biz sends already granted permissions to the business-level API instead
 * of calling onStop.
 */
package com.alibaba.android.dingtalk.permission.compat;

import com.alibaba.android.dingtalk.permission.compat.bizpermission.BizPermission;

public class PermissionRequestParams {
    public BizPermission.Biz biz;
    public boolean enabled;

    public BizPermission.Biz getBiz() {
        return this.biz;
    }

    public void setBizByName(String biz) {
        this.biz = BizPermission.Biz.fromName(biz);
    }

    public void setBiz(BizPermission.Biz biz) {
        this.biz = biz;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
