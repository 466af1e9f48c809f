package com.alibaba.android.dingtalkbase.bizframework.ipc;

import android.text.TextUtils;

/**
 * The names DDServiceManager publishes and looks binders up under: a name is valid when it is not
 * empty, as DDServiceManageImpl's registry takes it.
 */
final class ServiceRegistry {
    private ServiceRegistry() {
    }

    static boolean validService(String name) {
        return !TextUtils.isEmpty(name);
    }
}
