/*
 * Holds the result of joining a conference, which decode populates from field codes 1 to 21.
 * Beyond the code and cause, it carries conference info and config, the initial status sequence
 * number, and the heartbeat period and server heartbeat timeout in milliseconds. It also carries
 * an alert type with title and message, attendee counts, mic and camera open limits, a function
 * list, per-user settings, a slogan, and data for a target group. Nested values such as
 * confInfoModel and userSettings are stored by reference as already-built objects.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * 加入会议的结果.
 */
public final class MoziJoinConfResultModel implements IntPayloadDecoder{

    /**
     * 必填 Integer - 接口出错码.
     */
    @FieldIndex(1) public Integer code ;
    /**
     * 错误描述.
     */
    @FieldIndex(2) public String cause ;
    /**
     * 必填 MoziConfInfoModel - 会议信息.
     */
    @FieldIndex(3) public MoziConfInfoModel confInfoModel ;
    /**
     * 会议初始的状态序号.
     */
    @FieldIndex(4) public Long statusSeqNum ;
    /**
     * 心跳频率（单位ms）
     */
    @FieldIndex(5) public Long heartBeatPeriodMillis ;
    /**
     * 入会提示类型
     */
    @FieldIndex(6) public Integer alertType ;
    /**
     * 入会提示信息
     */
    @FieldIndex(7) public String alertMessage ;
    /**
     * 入会提示标题
     */
    @FieldIndex(8) public String alertTitle ;
    /**
     * 会议配置信息.
     */
    @FieldIndex(9) public MoziConfInfoConfigModel moziConfInfoConfigModel ;
    /**
     * 参会人总数
     */
    @FieldIndex(10) public Integer totalNum ;
    /**
     * 参会人在线数
     */
    @FieldIndex(11) public Integer activeNum ;
    /**
     * 禁止打开麦克风
     */
    @FieldIndex(12) public Boolean micOpenLimited ;
    /**
     * 功能列表
     */
    @FieldIndex(13) public List<MoziBizFunctionModel> functions ;
    /**
     * 禁止打开摄像头
     */
    @FieldIndex(14) public Boolean cameraOpenLimited ;
    /**
     * 插队 插队的分组id
     */
    @FieldIndex(15) public String targetGroupId ;
    /**
     * 插队 插队的组信息
     */
    @FieldIndex(16) public MoziMeetingGroupModel group ;
    /**
     * 插队 插队的分组version
     */
    @FieldIndex(17) public Long groupStatusSeqNum ;
    /**
     * 服务端心跳超时时间，单位ms
     */
    @FieldIndex(18) public Long heartbeatTimeoutMillis ;
    /**
     * 用户自定义配置项设置.
     */
    @FieldIndex(19) public MoziUserSettingModel userSettings ;
    /**
     * 禁言原因
     */
    @FieldIndex(20) public Integer micOpenLimitedReason ;
    /**
     * 会议标语
     */
    @FieldIndex(21) public MoziMeetingSloganModel meetingSloganModel ;

    @Override
    public void decode(int fieldCode, Object value) {
        // Every case is a plain cast and assignment, so a field absent from the payload stays
        // null. This includes the Boolean flags such as micOpenLimited and cameraOpenLimited;
        // unboxing one of them to boolean while it is null throws NullPointerException.
        switch (fieldCode) {
            case 1:
                this.code = (Integer) value;
                break;
            case 2:
                this.cause = (String) value;
                break;
            case 3:
                this.confInfoModel = (MoziConfInfoModel) value;
                break;
            case 4:
                this.statusSeqNum = (Long) value;
                break;
            // heartBeatPeriodMillis (code 5) and heartbeatTimeoutMillis (code 18) are separate
            // millisecond values, and nothing here enforces any order between them.
            case 5:
                this.heartBeatPeriodMillis = (Long) value;
                break;
            case 6:
                this.alertType = (Integer) value;
                break;
            case 7:
                this.alertMessage = (String) value;
                break;
            case 8:
                this.alertTitle = (String) value;
                break;
            case 9:
                this.moziConfInfoConfigModel = (MoziConfInfoConfigModel) value;
                break;
            case 10:
                this.totalNum = (Integer) value;
                break;
            case 11:
                this.activeNum = (Integer) value;
                break;
            case 12:
                this.micOpenLimited = (Boolean) value;
                break;
            // Unchecked cast: only the List type is checked, not whether each element is a
            // MoziBizFunctionModel.
            case 13:
                this.functions = (List<MoziBizFunctionModel>) value;
                break;
            case 14:
                this.cameraOpenLimited = (Boolean) value;
                break;
            case 15:
                this.targetGroupId = (String) value;
                break;
            case 16:
                this.group = (MoziMeetingGroupModel) value;
                break;
            case 17:
                this.groupStatusSeqNum = (Long) value;
                break;
            case 18:
                this.heartbeatTimeoutMillis = (Long) value;
                break;
            case 19:
                this.userSettings = (MoziUserSettingModel) value;
                break;
            // micOpenLimitedReason is stored independently of micOpenLimited at code 12, so a
            // reason may be present while that flag is false or null.
            case 20:
                this.micOpenLimitedReason = (Integer) value;
                break;
            case 21:
                this.meetingSloganModel = (MoziMeetingSloganModel) value;
                break;
        }
    }

}
