/*
 * Empty class with no fields or methods, so it carries no behaviour.
 */
package com.alibaba.android.dingtalk.common.device.bluetooth.sdk.ble.peripheral.framework;

public class GattCallback {

}
