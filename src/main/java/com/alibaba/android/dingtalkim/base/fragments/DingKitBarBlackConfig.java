/*
 * Single-flag configuration object; enabled stays false until it is set.
 */
package com.alibaba.android.dingtalkim.base.fragments;

public class DingKitBarBlackConfig {
    public boolean enabled;
}
