package com.obtaren.qwnote.dinger.voiceprint.idl;

import com.selrovel.idl.client.RequestHandler;

import unnamed.ComponentName2;
import unnamed.RemoteServiceBase;
import unnamed.Tag2;

/**
 * The voice-print service of the minutes server: authorize, read the config, register a recorded
 * voice print and poll its processing. Each handler is typed to its request's result model.
 */
@Tag2("MoziVoicePrintAppI")
@ComponentName2("DD")
public interface MoziVoicePrintAppI extends RemoteServiceBase {
    void authorizeVoicePrint(MoziAuthorizeVoicePrintRequestModel request, RequestHandler<MoziAuthorizeVoicePrintResultModel> handler);

    void getVoicePrintConfig(MoziGetVoicePrintConfigRequestModel request, RequestHandler<MoziGetVoicePrintConfigResultModel> handler);

    void uploadVoicePrint(MoziUploadVoicePrintRequestModel request, RequestHandler<MoziUploadVoicePrintResultModel> handler);

    void getVoicePrintInfo(MoziGetVoicePrintInfoRequestModel request, RequestHandler<MoziGetVoicePrintInfoResultModel> handler);
}
