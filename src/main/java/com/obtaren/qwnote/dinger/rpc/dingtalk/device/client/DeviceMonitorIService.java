/*
 * Declares two remote calls that each take a request model and a RequestHandler typed with the
 * matching result model, returning nothing directly.
 */
package com.obtaren.qwnote.dinger.rpc.dingtalk.device.client;

import com.selrovel.idl.client.RequestHandler;
import com.obtaren.qwnote.dinger.rpc.dingtalk.device.models.QueryUserBindDevicesRequestModel;
import com.obtaren.qwnote.dinger.rpc.dingtalk.device.models.QueryUserBindDevicesResultModel;
import com.obtaren.qwnote.dinger.rpc.dingtalk.device.models.UpdateDevicePropertiesRequestModel;
import com.obtaren.qwnote.dinger.rpc.dingtalk.device.models.UpdateDevicePropertiesResultModel;

import unnamed.ComponentName2;
import unnamed.RemoteServiceBase;

@ComponentName2("DD")
public interface DeviceMonitorIService extends RemoteServiceBase {

    /**
     * The reply's single field is a list of DeviceModel records, each carrying its own property
     * and avatar lists.
     */
    public void queryUserBindDevices(QueryUserBindDevicesRequestModel request,RequestHandler<QueryUserBindDevicesResultModel> handler);

    public void updateDeviceProperties(UpdateDevicePropertiesRequestModel request,RequestHandler<UpdateDevicePropertiesResultModel> handler);
}
