/*
 * Holds a batch of push entries: decode fills pushDataList when called with position 1 and ignores
 * every other position.
 */
package com.alibaba.wukong.hulk.idl;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/** 推送数据包外壳
 */
public final class HulkPushModel implements IntPayloadDecoder {
    /** 批量推送的消息
     */
    @FieldIndex(value=1)
    public List<PushDataModel> pushDataList;

    @Override
    public void decode(int position, Object value) {
        switch (position) {
        case 1:
            // This cast is unchecked, so element types are not verified here.
            this.pushDataList = (List<PushDataModel>)value;
            break;
        default:
            break;
        }
    }
}
