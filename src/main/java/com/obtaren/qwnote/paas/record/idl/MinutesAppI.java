/*
 * Declares one remote call that asks for the realtime minutes language lists for a request and
 * delivers a MinutesRealtimeLanguageResponseModel to the given RequestHandler.
 */
package com.obtaren.qwnote.paas.record.idl;

import com.selrovel.idl.client.RequestHandler;

import unnamed.RemoteServiceBase;
import unnamed.ComponentName2;

@ComponentName2("DD")
public interface MinutesAppI extends RemoteServiceBase {
    void minutesRealtimeSupportLanguages(MinutesRealtimeLanguageRequestModel param, RequestHandler<MinutesRealtimeLanguageResponseModel> handler);
}
