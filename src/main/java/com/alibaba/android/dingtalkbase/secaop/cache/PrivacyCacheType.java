package com.alibaba.android.dingtalkbase.secaop.cache;

/**
 * Where privacy-sensitive values are cached.
 */
public enum PrivacyCacheType {
    MEMORY, PERMANENT_DISK
}
