/*
 * Remote stub interface whose single call sends the hot-word request model and delivers the result
 * model to the given handler.
 */
package com.obtaren.qwnote.paas.hotword.idl;

import com.selrovel.idl.client.RequestHandler;

import unnamed.ComponentName2;
import unnamed.RemoteServiceBase;

@ComponentName2("DD")
public interface MoziPersonalHotWordAppI extends RemoteServiceBase {
    void addPersonalHotWord(MoziAddPersonalHotWordRequestModel moziAddPersonalHotWordRequestModel, RequestHandler<MoziAddPersonalHotWordResultModel> requestHandler);
}
