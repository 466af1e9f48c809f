/*
 * Holds the fields of a create-schedule-conference request, numbered 1 to 13 through @FieldIndex.
 * decode maps each index to the field with the same number and casts the value to that field's
 * declared type. The switch cases and the annotations must therefore be kept in step whenever a
 * field is added or renumbered. A nested MoziCycleRuleModel at index 10 carries the recurrence
 * details, and index 11 carries the list of invitees.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziCreateScheduleConferenceRequestModel implements IntPayloadDecoder {

    /**
     * 请求标记
     */
    @FieldIndex(value=1)
    public String requestId;

    /**
     * 创建者的 uid
     */
    @FieldIndex(value=2)
    public String creatorUid;

    /**
     * 预约会议名称
     */
    @FieldIndex(value=3)
    public String title;

    /**
     * 预约会议开始时间
     */
    @FieldIndex(value=4)
    public Long startTime;

    /**
     * 预约会议结束时间
     */
    @FieldIndex(value=5)
    public Long endTime;

    /**
     * 预约会议时区
     */
    @FieldIndex(value=6)
    public String timeZone;

    /**
     * 备注
     */
    @FieldIndex(value=7)
    public String remark;

    /**
     * 预约会议地点
     */
    @FieldIndex(value=8)
    public String address;

    /**
     * 循环类型
     */
    @FieldIndex(value=9)
    public Integer cycleType;

    /**
     * 按循环方式创建预约，预约相关信息
     */
    @FieldIndex(value=10)
    public MoziCycleRuleModel cycleRule;

    /**
     * The incoming List reference is stored directly, so its elements are only checked as
     * MoziConfUserModel when they are read.
     */
    @FieldIndex(value=11)
    public List<MoziConfUserModel> invitees;

    @FieldIndex(value=12)
    public Integer editionType;

    /**
     * 公司组织id
     */
    @FieldIndex(value=13)
    public Long orgId;

    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1: {
                this.requestId = (String)value;
                break;
            }
            case 2: {
                this.creatorUid = (String)value;
                break;
            }
            case 3: {
                this.title = (String)value;
                break;
            }
            // Start and end times must arrive as Long objects. Passing an Integer here fails the
            // cast, because boxed types are never widened.
            case 4: {
                this.startTime = (Long)value;
                break;
            }
            case 5: {
                this.endTime = (Long)value;
                break;
            }
            case 6: {
                this.timeZone = (String)value;
                break;
            }
            case 7: {
                this.remark = (String)value;
                break;
            }
            case 8: {
                this.address = (String)value;
                break;
            }
            case 9: {
                this.cycleType = (Integer)value;
                break;
            }
            case 10: {
                this.cycleRule = (MoziCycleRuleModel)value;
                break;
            }
            case 11: {
                this.invitees = (List<MoziConfUserModel>)value;
                break;
            }
            case 12: {
                this.editionType = (Integer)value;
                break;
            }
            case 13: {
                this.orgId = (Long)value;
                break;
            }
            // Any index other than 1 to 13 is dropped without an error.
            default: {
                break;
            }
        }
    }
}
