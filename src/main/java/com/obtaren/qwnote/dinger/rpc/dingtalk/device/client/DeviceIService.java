/*
 * Declares four remote calls on one interface; each passes its request values together with a
 * RequestHandler, returns nothing, and fixes its reply type only through the handler's type
 * argument.
 */
package com.obtaren.qwnote.dinger.rpc.dingtalk.device.client;

import com.selrovel.idl.client.RequestHandler;
import com.obtaren.qwnote.dinger.rpc.dingtalk.device.models.BindAndActiveModel;
import com.obtaren.qwnote.dinger.rpc.dingtalk.device.models.BindDeviceModel;
import com.obtaren.qwnote.dinger.rpc.dingtalk.device.models.DeviceUnBindRequestModel;
import com.obtaren.qwnote.dinger.rpc.dingtalk.device.models.DeviceUnBindResultModel;
import com.obtaren.qwnote.dinger.rpc.dingtalk.device.models.ReportDeviceBindStatusRequestModel;

import unnamed.ComponentName2;
import unnamed.RemoteServiceBase;

@ComponentName2("DD")
public interface DeviceIService extends RemoteServiceBase {

    public void bindAndActive(BindAndActiveModel request, RequestHandler < BindDeviceModel > handler);

    /**
     * Void as the handler's type argument means this call defines no reply payload.
     */
    public void reportDeviceBindStatus(ReportDeviceBindStatusRequestModel request, RequestHandler < Void > handler);

    /**
     * Takes its two ids as boxed values instead of a request model, so callers may pass null for
     * either.
     */
    public void getDeviceSecret(Integer devServId, Long deviceId, RequestHandler < String > handler);

    public void unbindV3(DeviceUnBindRequestModel request, RequestHandler < DeviceUnBindResultModel > handler);
}
