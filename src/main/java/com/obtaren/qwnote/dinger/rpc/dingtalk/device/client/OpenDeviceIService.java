/*
 * Declares one remote call that sends a ProductConfigQuery holding devServId and pk and types its
 * reply as DeviceConfigModel through the handler.
 */
package com.obtaren.qwnote.dinger.rpc.dingtalk.device.client;

import com.selrovel.idl.client.RequestHandler;
import com.obtaren.qwnote.dinger.rpc.dingtalk.device.models.DeviceConfigModel;
import com.obtaren.qwnote.dinger.rpc.dingtalk.device.models.ProductConfigQuery;

import unnamed.ComponentName2;
import unnamed.RemoteServiceBase;

@ComponentName2("DD")
public interface OpenDeviceIService extends RemoteServiceBase {

    public void getProductConfig(ProductConfigQuery query,RequestHandler<DeviceConfigModel> handler);
}
