package com.dingtalk.infinity_sync_service;

/**
 * An infinity-sync business type (an enum of the native nest engine's interface). The tree names only TYPE_PC_UPGRADE, the default its
 * records start with, so that is the one constant here.
 */
public enum InfinityBizType {
    TYPE_PC_UPGRADE
}
