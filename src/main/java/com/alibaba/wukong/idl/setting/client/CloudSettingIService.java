/*
 * Declares three remote setting calls. getLatestSetting takes a primitive device id and a Void
 * handler. The two update calls take a CloudSettingModel and report through a Long-typed handler.
 */
package com.alibaba.wukong.idl.setting.client;

import com.alibaba.wukong.idl.setting.models.CloudSettingModel;
import com.selrovel.idl.client.RequestHandler;

import unnamed.CallStackCapture;
import unnamed.RemoteServiceBase;

public interface CloudSettingIService extends RemoteServiceBase {
    @CallStackCapture
    void getLatestSetting(long deviceId, RequestHandler<Void> handler);

    /**
     * 更新云设置
     *
     */
    void updateCloudSettings(CloudSettingModel request, RequestHandler<Long> handler);


    /**
     * 更新云设置后立即同步
     *
     */
    void updateAndSync(CloudSettingModel request, RequestHandler<Long> handler);
}
