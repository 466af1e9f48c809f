package com.alibaba.wukong.im;

import java.util.List;

import unnamed.DeviceStatusListener;

/**
 * Abstract DeviceStatusListener whose IM-status and device-status callbacks do nothing, so
 * subclasses override only the events they need.
 */
public abstract class StatusNotifyListener implements DeviceStatusListener {
    public void onIMStatus(IMStatus status) {

    }

    public void onDeviceStatus(List<DeviceStatus> status) {

    }

}
