/*
 * Declares two remote calls, upload and alarm, that each take a request model and a
 * RequestHandler. Its Void type argument gives neither call a typed result value.
 */
package com.alibaba.wukong.idl.log.client;

import com.alibaba.wukong.idl.log.models.AlarmModel;
import com.alibaba.wukong.idl.log.models.UploadModel;
import com.selrovel.idl.client.RequestHandler;

import unnamed.RemoteServiceBase;

public interface ClientLogIService extends RemoteServiceBase {
    void upload(UploadModel request, RequestHandler<Void> handler);

    void alarm(AlarmModel request, RequestHandler<Void> handler);
}
