/*
 * Holds the result of updating a meeting's live settings as an error code and cause. decode fills
 * each field from the tag that equals its FieldIndex.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.live;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * 更新会议直播配置结果
 */
public final class MoziUpdateLiveSettingResultModel implements IntPayloadDecoder {

    /**
     * 错误码
     */
    @FieldIndex(1)
    public Integer code;

    /**
     * 错误原因
     */
    @FieldIndex(2)
    public String cause;


    @Override
    public void decode(int tag, Object value) {
        // Tags other than 1 and 2 fall to default and are ignored, so their fields stay null.
        switch (tag) {
            case 1:
                code = (Integer) value;
                break;
            case 2:
                cause = (String) value;
                break;
            default:
                break;
        }
    }
}
