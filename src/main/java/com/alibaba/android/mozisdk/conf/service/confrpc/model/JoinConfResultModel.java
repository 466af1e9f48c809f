package com.alibaba.android.mozisdk.conf.service.confrpc.model;

import com.alibaba.android.mozisdk.mozi.idl.models.MoziBizFunctionModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziConfInfoConfigModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziConfInfoModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziMeetingGroupModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziMeetingSloganModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziUserSettingModel;

import java.util.List;

/**
 * The join result as the session reads it. MoziConfRpcServiceImpl.joinConf fills it from the
 * server's MoziJoinConfResultModel with ModelConvertor.convertObject, which copies fields of the
 * same name and type, so each field keeps the name and type it has there. liveUuid has no
 * counterpart in the server model and stays null after that copy.
 */
public class JoinConfResultModel {
    public MoziConfInfoModel confInfoModel;
    public Long statusSeqNum;
    public Long heartBeatPeriodMillis;
    public Integer alertType;
    public String alertMessage;
    public String alertTitle;
    public MoziConfInfoConfigModel moziConfInfoConfigModel;
    public Boolean micOpenLimited;
    public List<MoziBizFunctionModel> functions;
    public Boolean cameraOpenLimited;
    public String targetGroupId;
    public MoziMeetingGroupModel group;
    public Long groupStatusSeqNum;
    public Long heartbeatTimeoutMillis;
    public MoziUserSettingModel userSettings;
    public MoziMeetingSloganModel meetingSloganModel;
    public String liveUuid;
}
