/*
 * Declares two remote voice-print calls: fetching the device's voice collection config and
 * uploading a device voice print. Each takes its own request model and a handler typed to its own
 * result model. Each returns void, so outcomes arrive only through that handler, and the interface
 * does not require fetching the config before an upload.
 */
package com.alibaba.android.mozisdk.mozi.idl.service;

import com.alibaba.android.mozisdk.mozi.idl.models.voiceprint.MoziGetDeviceCollectVoiceConfigRequestModel;
import com.alibaba.android.mozisdk.mozi.idl.models.voiceprint.MoziGetDeviceCollectVoiceConfigResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.voiceprint.MoziUploadDeviceVoicePrintRequestModel;
import com.alibaba.android.mozisdk.mozi.idl.models.voiceprint.MoziUploadDeviceVoicePrintResultModel;
import com.selrovel.idl.client.RequestHandler;

import unnamed.RemoteServiceBase;
import unnamed.Tag2;
import unnamed.ComponentName2;

@Tag2("MoziVoicePrintAppI")
@ComponentName2("DD")
public interface MoziVoicePrintLwp extends RemoteServiceBase {
    void getDeviceCollectVoiceConfig(MoziGetDeviceCollectVoiceConfigRequestModel moziGetDeviceCollectVoiceConfigRequestModel, RequestHandler<MoziGetDeviceCollectVoiceConfigResultModel> requestHandler);

    void uploadDeviceVoicePrint(MoziUploadDeviceVoicePrintRequestModel moziUploadDeviceVoicePrintRequestModel, RequestHandler<MoziUploadDeviceVoicePrintResultModel> requestHandler);
}
