/*
 * Holds one change to a user's trial function within a conference: the conference, user and
 * function ids, the new status, a nested trial message model and a version. Fields are filled one
 * at a time through decode, which stores each value in the field whose FieldIndex number equals
 * the given index.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.biz;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziUserTrialFunctionStatusChangeModel implements IntPayloadDecoder {

    /**
     * 当前会议 id
     */
    @FieldIndex(1)
    public String          conferenceId;

    /**
     * 用户 id
     */
    @FieldIndex(2)
    public String          userId;

    /**
     * 变更的功能 id
     */
    @FieldIndex(3)
    public String          functionId;

    /**
     * 变更后的状态
     */
    @FieldIndex(4)
    public Integer         status;

    /**
     * 试用功能消息模型
     */
    @FieldIndex(5)
    public MoziTrialFunctionMessageModel trialFunctionMessageModel;

    /**
     * 版本号
     */
    @FieldIndex(6)
    public Long            version;

    @Override
    public void decode(int index, Object val) {
        // Indexes outside 1 to 6 match no case and have no effect, so an unknown index leaves
        // every field as it was.
        switch (index) {
            case 1:
                this.conferenceId = (String)val;
                break;
            case 2:
                this.userId = (String)val;
                break;
            case 3:
                this.functionId = (String)val;
                break;
            case 4:
                this.status = (Integer)val;
                break;
            case 5:
                this.trialFunctionMessageModel = (MoziTrialFunctionMessageModel)val;
                break;
            case 6:
                this.version = (Long)val;
                break;
        }
    }
}
