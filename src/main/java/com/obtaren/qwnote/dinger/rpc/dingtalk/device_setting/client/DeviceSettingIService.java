/*
 * Declares the remote calls to query and update device settings; each takes a request model and a
 * RequestHandler typed to the matching result model and returns nothing. Unlike the connection
 * service, it has no LiteRpcSingleRequestBody annotation.
 */
package com.obtaren.qwnote.dinger.rpc.dingtalk.device_setting.client;

import com.selrovel.idl.client.RequestHandler;
import com.obtaren.qwnote.dinger.rpc.dingtalk.device_setting.models.QueryDeviceSettingRequestModel;
import com.obtaren.qwnote.dinger.rpc.dingtalk.device_setting.models.QueryDeviceSettingResultModel;
import com.obtaren.qwnote.dinger.rpc.dingtalk.device_setting.models.UpdateDeviceSettingRequestModel;
import com.obtaren.qwnote.dinger.rpc.dingtalk.device_setting.models.UpdateDeviceSettingResultModel;

import unnamed.RemoteServiceBase;
import unnamed.ComponentName2;

@ComponentName2("DD")
public interface DeviceSettingIService extends RemoteServiceBase {

    void queryDeviceSettings(QueryDeviceSettingRequestModel requestModel,
                             RequestHandler<QueryDeviceSettingResultModel> requestHandler);

    /**
     * The update result model decodes no fields.
     */
    void updateDeviceSetting(UpdateDeviceSettingRequestModel requestModel,
                             RequestHandler<UpdateDeviceSettingResultModel> requestHandler);
}
