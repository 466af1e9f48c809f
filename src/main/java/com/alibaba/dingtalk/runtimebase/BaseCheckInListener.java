/*
 * Both callbacks default to no-ops, so subclasses override only those they need.
 */
package com.alibaba.dingtalk.runtimebase;

public abstract class BaseCheckInListener {
    public void onCheckInStart() {
    }

    public void onCheckInTime(long time) {
    }
}
