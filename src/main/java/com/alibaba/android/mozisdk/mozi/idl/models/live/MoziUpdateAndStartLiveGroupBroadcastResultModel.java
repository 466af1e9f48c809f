/*
 * Returns the group broadcast update outcome as a code, a cause, a list of failed group strings
 * and a desc string, which decode assigns from numbers 1 to 4.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.live;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * 更新主持人并且开启组群直播请求模型返回
 *
 */
public final class MoziUpdateAndStartLiveGroupBroadcastResultModel implements IntPayloadDecoder {

    /**
     * 结果码，参考错误码
     */
    @FieldIndex(1)
    public Integer code;

    /**
     * 结果描述原因码
     */
    @FieldIndex(2)
    public String cause;

    /**
     * 更新组群失败的列表
     */
    @FieldIndex(3)
    public List<String> failedGroups;

    /**
     * desc is a string separate from cause and is stored at number 4.
     */
    @FieldIndex(4)
    public String desc;

    @Override
    public void decode(int fieldNumber, Object value) {
        switch (fieldNumber) {
            case 1: {
                this.code = (Integer) value;
            } break;
            case 2: {
                this.cause = (String) value;
            } break;
            case 3: {
                // The cast is unchecked, so a list holding non-strings is accepted here and fails
                // only when an element is read as a String.
                this.failedGroups = (List<String>) value;
            } break;
            case 4: {
                this.desc = (String) value;
            } break;
            default: break;
        }
    }
}
