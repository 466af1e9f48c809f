package com.alibaba.dingtalk.telebase;

/**
 * Wrapper class for the resources. Contains static fields pointing to the
 * actual resource ids of external references to resources in other packages
 * (e.g. the framework).
 */
public final class R {
    /**
     * Contains static fields for string resources.
     *
     * @see com.android.resources.ResourceType#STRING
     */
    public static final class string {
        /**
         * @string/app_name
         */
        public static final int app_name = 2131820836;
    }
}
