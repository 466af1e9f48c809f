package com.alibaba.dingtalk.runtimebase.models;

/**
 * The Bluetooth check-in page's values (LightAppRuntimeReverseInterface.getBleCheckValuePage).
 */
public class BleCheckValuePageModel {
}
