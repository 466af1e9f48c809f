/*
 * Result of creating a flash-minutes task. Besides the code and cause, it carries the task's uuid
 * and id, a FlashMinutesInfoModel describing the task, a MoziConfCreateResultModel with conference
 * data, and a CommerceResultModel. decode only casts and stores each nested model, so the payload
 * for indices 5 to 7 must already be an instance of the matching class.
 */
package com.alibaba.android.mozisdk.mozi.idl.minutes;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public class CreateFlashMinutesResultModel implements IntPayloadDecoder {

    @FieldIndex(1)
    public Integer code;

    @FieldIndex(2)
    public String cause;

    @FieldIndex(3)
    public String taskUuid;

    @FieldIndex(4)
    public Long taskId;

    @FieldIndex(5)
    public FlashMinutesInfoModel flashMinutesInfoModel;

    @FieldIndex(6)
    public MoziConfCreateResultModel moziConfCreateResultModel;

    @FieldIndex(7)
    public CommerceResultModel commerceResultModel;

    @Override
    public void decode(int index, Object payload) {
        switch (index) {
            case 1:
                code = (Integer) payload;
                break;
            case 2:
                cause = (String) payload;
                break;
            case 3:
                taskUuid = (String) payload;
                break;
            case 4:
                taskId = (Long) payload;
                break;
            case 5:
                flashMinutesInfoModel = (FlashMinutesInfoModel) payload;
                break;
            case 6:
                moziConfCreateResultModel = (MoziConfCreateResultModel) payload;
                break;
            case 7:
                commerceResultModel = (CommerceResultModel) payload;
                break;
            default:
                break;
        }
    }

}
