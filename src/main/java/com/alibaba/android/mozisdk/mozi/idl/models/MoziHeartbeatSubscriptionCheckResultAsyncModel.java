/*
 * Holds the pushed result of a subscription check. It carries a code and cause, the conference
 * user list with total and online counts, the incremental check interval in milliseconds,
 * conference info, an update time, and the latest offset of user join and leave events. requestId
 * and conferenceId are also fields of MoziHeartbeatSubscriptionCheckModel, at codes 9 and 1 there.
 * decode stores each value under the field whose FieldIndex equals the given code.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * 心跳校验结果异步推送.
 */
public final class MoziHeartbeatSubscriptionCheckResultAsyncModel implements IntPayloadDecoder{

    /**
     * 必填 Integer - 错误码.
     */
    @FieldIndex(1) public Integer code ;
    /**
     * 描述错误
     */
    @FieldIndex(2) public String cause ;
    /**
     * 必填 List - 与会人员信息.
     */
    @FieldIndex(3) public List<MoziConfUserModel> userList ;
    /**
     * 总人数.
     */
    @FieldIndex(4) public Integer totalNum ;
    /**
     * 实际在线人数.
     */
    @FieldIndex(5) public Integer activeNum ;
    /**
     * 增量同步间隔，单位毫秒
     */
    @FieldIndex(6) public Long incSubscriptionCheckPeriodMillis ;
    /**
     * 必填 MoziConfInfoModel - 会议信息.
     */
    @FieldIndex(7) public MoziConfInfoModel confInfo ;
    /**
     * 更新时间
     */
    @FieldIndex(8) public Long updateTime ;
    /**
     * 请求ID.
     */
    @FieldIndex(9) public String requestId ;
    /**
     * 会议id
     */
    @FieldIndex(10) public String conferenceId ;
    /**
     * 用户入会退会最新offset
     */
    @FieldIndex(11) public Long userEnterLastOffset ;

    @Override
    public void decode(int fieldCode, Object value) {
        // totalNum and activeNum are stored independently, so nothing here keeps activeNum at or
        // below totalNum. The userList cast checks only that the value is a List, not its element
        // type.
        switch (fieldCode) {
            case 1:
                this.code = (Integer) value;
                break;
            case 2:
                this.cause = (String) value;
                break;
            case 3:
                this.userList = (List<MoziConfUserModel>) value;
                break;
            case 4:
                this.totalNum = (Integer) value;
                break;
            case 5:
                this.activeNum = (Integer) value;
                break;
            case 6:
                this.incSubscriptionCheckPeriodMillis = (Long) value;
                break;
            case 7:
                this.confInfo = (MoziConfInfoModel) value;
                break;
            case 8:
                this.updateTime = (Long) value;
                break;
            case 9:
                this.requestId = (String) value;
                break;
            case 10:
                this.conferenceId = (String) value;
                break;
            case 11:
                this.userEnterLastOffset = (Long) value;
                break;
        }
    }

}
