package com.dingtalk.nest.unified_app_service;

/**
 * An offline package's kind (an enum of the native nest engine's interface). The tree names only APP_TYPE, the default its
 * records start with, so that is the one constant here.
 */
public enum OfflinePackageType {
    APP_TYPE
}
