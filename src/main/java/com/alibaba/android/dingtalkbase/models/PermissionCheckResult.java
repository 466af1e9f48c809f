/*
 * Holds the outcome of a permission check, whether it was granted and an accompanying message,
 * through plain accessors.
 */
package com.alibaba.android.dingtalkbase.models;

/**
 * 权限检查结果
 */
public class PermissionCheckResult {
    public boolean granted;
    public String message;

    public String getMessage() {
        return this.message;
    }

    public boolean isGranted() {
        return this.granted;
    }

    public void setGranted(boolean granted) {
        this.granted = granted;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
