/*
 * Declares the remote interface for mission and audio memo operations: each method sends one
 * request model and reports its typed response model asynchronously through the given
 * RequestHandler instead of returning it.
 */
package com.obtaren.qwnote.dinger.audiomemo.rpc.service;

import com.selrovel.idl.client.RequestHandler;
import com.obtaren.qwnote.dinger.audiomemo.rpc.model.CreateAudioMemoReqModel;
import com.obtaren.qwnote.dinger.audiomemo.rpc.model.CreateAudioMemoRspModel;
import com.obtaren.qwnote.dinger.audiomemo.rpc.model.DeleteMissionReqModel;
import com.obtaren.qwnote.dinger.audiomemo.rpc.model.DeleteMissionRspModel;
import com.obtaren.qwnote.dinger.audiomemo.rpc.model.GetMissionListReqModel;
import com.obtaren.qwnote.dinger.audiomemo.rpc.model.GetMissionListRspModel;
import com.obtaren.qwnote.dinger.audiomemo.rpc.model.UpdateMissionReqModel;
import com.obtaren.qwnote.dinger.audiomemo.rpc.model.UpdateMissionRspModel;

import unnamed.ComponentName2;
import unnamed.RemoteServiceBase;

/**
 * RPC service definitions for Dinger AI assistant
 */
@ComponentName2("DD")
public interface DingerAiAssistantI extends RemoteServiceBase {
    /**
     * Like the three calls below, this returns nothing directly; the update's response reaches the
     * caller only through requestHandler, paired by type with UpdateMissionReqModel.
     */
    void updateMission(UpdateMissionReqModel model, RequestHandler<UpdateMissionRspModel> requestHandler);
    void deleteMission(DeleteMissionReqModel model, RequestHandler<DeleteMissionRspModel> requestHandler);
    void getMissionList(GetMissionListReqModel model, RequestHandler<GetMissionListRspModel> requestHandler);
    /**
     * Audio memo creation uses the same request and handler pairing as the mission calls.
     */
    void createAudioMemo(CreateAudioMemoReqModel model, RequestHandler<CreateAudioMemoRspModel> requestHandler);
}
