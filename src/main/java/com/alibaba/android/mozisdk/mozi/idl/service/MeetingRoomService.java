/*
 * Declares one remote query, tagged MeetingRoomI, that takes no request model and reports through
 * a Boolean handler whether the device has a video device.
 */
package com.alibaba.android.mozisdk.mozi.idl.service;

import com.selrovel.idl.client.RequestHandler;

import unnamed.ComponentName2;
import unnamed.RemoteServiceBase;
import unnamed.Tag2;

@Tag2("MeetingRoomI")
@ComponentName2("DD")
public interface MeetingRoomService extends RemoteServiceBase {

    /**
     * 设备有无视频设备
     */
    void hasVideoDevice(RequestHandler<Boolean> handler);
}
