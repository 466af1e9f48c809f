/*
 * Declares four calls for si channels: create one, query them, remove one and send a card to one.
 * Each returns void and hands its typed result model to its RequestHandler argument.
 */
package com.alibaba.android.mozisdk.mozi.idl.service;

import com.alibaba.android.mozisdk.mozi.idl.models.si.MoziSiChannelCardResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.si.MoziSiChannelCardSendModel;
import com.alibaba.android.mozisdk.mozi.idl.models.si.MoziSiChannelCreateModel;
import com.alibaba.android.mozisdk.mozi.idl.models.si.MoziSiChannelListResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.si.MoziSiChannelQueryModel;
import com.alibaba.android.mozisdk.mozi.idl.models.si.MoziSiChannelRemoveModel;
import com.alibaba.android.mozisdk.mozi.idl.models.si.MoziSiChannelRemoveResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.si.MoziSiChannelResultModel;
import com.selrovel.idl.client.RequestHandler;

import unnamed.RemoteServiceBase;
import unnamed.ComponentName2;

@ComponentName2("DD")
public interface MoziConfAppI extends RemoteServiceBase {
    /**
     * Creation replies with MoziSiChannelResultModel, the single-channel result type.
     */
    void createSiChannel(MoziSiChannelCreateModel moziSiChannelCreateModel,
                   RequestHandler<MoziSiChannelResultModel> requestHandler);

    /**
     * The query replies with MoziSiChannelListResultModel rather than the single-channel type used
     * by creation.
     */
    void querySiChannels(MoziSiChannelQueryModel moziSiChannelQueryModel,
                         RequestHandler<MoziSiChannelListResultModel> requestHandler);

    /**
     * Removal has its own result type, MoziSiChannelRemoveResultModel.
     */
    void removeSiChannel(MoziSiChannelRemoveModel moziSiChannelRemoveModel,
                         RequestHandler<MoziSiChannelRemoveResultModel> requestHandler);

    /**
     * Sending a card replies with MoziSiChannelCardResultModel via the handler.
     */
    void sendSiChannelCard(MoziSiChannelCardSendModel moziSiChannelCardSendModel,
                           RequestHandler<MoziSiChannelCardResultModel> requestHandler);
}
