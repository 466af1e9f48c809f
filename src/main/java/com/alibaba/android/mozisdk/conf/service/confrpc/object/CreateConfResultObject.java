package com.alibaba.android.mozisdk.conf.service.confrpc.object;

import com.alibaba.android.mozisdk.EngineType;
import com.alibaba.android.mozisdk.mozi.client.AccessInfo;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziSoundModel;

/**
 * What a create-conference call returns to the session: the new conference's id and codes, the
 * media access info (null when none came back), the billing amount and the server's mode.
 */
public class CreateConfResultObject {
    public String conferenceId;
    public String confCode;
    public String meetingCode;
    public String liveUuid;
    public String confType;
    public String hostName;
    public String mode;
    public AccessInfo accessInfo;
    public Integer confProtocolVersion;
    public MoziSoundModel moziSoundModel;
    public EngineType engineType = EngineType.Mcs;
    public int amount;
    public String amountTips;
    public Long taskId;
    public boolean recordingEnabled;
    public boolean isCallEach;
}
