/*
 * Declares the remote calls for device connections: listing them, requesting new ones and updating
 * one. Each method takes a request model and a RequestHandler typed to the matching result model,
 * and returns nothing, so a result can reach the caller only through that handler.
 */
package com.obtaren.qwnote.dinger.rpc.dingtalk.device_connection.client;

import com.selrovel.idl.client.RequestHandler;
import com.obtaren.qwnote.dinger.rpc.dingtalk.device_connection.models.QueryDeviceConnectionListRequestModel;
import com.obtaren.qwnote.dinger.rpc.dingtalk.device_connection.models.QueryDeviceConnectionListResultModel;
import com.obtaren.qwnote.dinger.rpc.dingtalk.device_connection.models.RequestDeviceConnectionsRequestModel;
import com.obtaren.qwnote.dinger.rpc.dingtalk.device_connection.models.RequestDeviceConnectionsResultModel;
import com.obtaren.qwnote.dinger.rpc.dingtalk.device_connection.models.UpdateDeviceConnectionRequestModel;
import com.obtaren.qwnote.dinger.rpc.dingtalk.device_connection.models.UpdateDeviceConnectionResultModel;
import com.obtaren.qwnote.rpc.LiteRpcSingleRequestBody;

import unnamed.RemoteServiceBase;
import unnamed.ComponentName2;

@LiteRpcSingleRequestBody
@ComponentName2("DD")
public interface DeviceConnectionIService extends RemoteServiceBase {

    /**
     * The result carries a list of DeviceConnectionDTO entries.
     */
    void queryDeviceConnections(QueryDeviceConnectionListRequestModel requestModel,
                                RequestHandler<QueryDeviceConnectionListResultModel> requestHandler);

    /**
     * The result holds a Boolean enableConnect flag and a reason string.
     */
    void requestDeviceConnections(RequestDeviceConnectionsRequestModel requestModel,
                                  RequestHandler<RequestDeviceConnectionsResultModel> requestHandler);

    /**
     * The update result model decodes no fields.
     */
    void updateDeviceConnection(UpdateDeviceConnectionRequestModel requestModel,
                                RequestHandler<UpdateDeviceConnectionResultModel> requestHandler);
}
