/*
 * Declares one remote call that sends a MinutesUserInfoModel and delivers a
 * MinutesCommonResponseModel to the given handler.
 */
package com.obtaren.qwnote.rpc.auth.idl;

import com.selrovel.idl.client.RequestHandler;

import unnamed.ComponentName2;
import unnamed.RemoteServiceBase;

@ComponentName2("DD")
public interface MinutesAppI extends RemoteServiceBase {

    void getUserInfo(MinutesUserInfoModel minutesUserInfoModel, RequestHandler<MinutesCommonResponseModel> callback);

}
