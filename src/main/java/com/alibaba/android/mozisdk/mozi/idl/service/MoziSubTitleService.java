/*
 * Declares four remote subtitle calls that all take the same request model and report through
 * handlers typed to the same SubtitleServiceResult. They cover reading config info, sending a
 * notify, and subscribing or unsubscribing to subtitle messages. Because every signature is
 * identical, the method chosen, not the argument type, decides which operation is requested.
 */
package com.alibaba.android.mozisdk.mozi.idl.service;

import com.alibaba.android.mozisdk.mozi.idl.models.MoziSubtitleReqModel;
import com.alibaba.android.mozisdk.mozi.idl.models.SubtitleServiceResult;
import com.selrovel.idl.client.RequestHandler;

import unnamed.RemoteServiceBase;
import unnamed.Tag2;
import unnamed.ComponentName2;

@Tag2("MoziSubTitleI")
@ComponentName2("DD")
public interface MoziSubTitleService extends RemoteServiceBase {
    void getSubtitleConfigInfo(MoziSubtitleReqModel moziSubtitleReqModel, RequestHandler<SubtitleServiceResult> requestHandler);

    void sendSubtitleNotify(MoziSubtitleReqModel moziSubtitleReqModel, RequestHandler<SubtitleServiceResult> requestHandler);

    void subSubtitleMessage(MoziSubtitleReqModel moziSubtitleReqModel, RequestHandler<SubtitleServiceResult> requestHandler);

    void unSubSubtitleMessage(MoziSubtitleReqModel moziSubtitleReqModel, RequestHandler<SubtitleServiceResult> requestHandler);
}
