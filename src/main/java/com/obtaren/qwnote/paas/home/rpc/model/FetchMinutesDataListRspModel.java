/*
 * Receives one page of a minutes list: the next cursor, whether more pages follow, the task items
 * and two UI flags. decode assigns each value to the field whose FieldIndex equals the index and
 * ignores indexes outside 1–5.
 */
package com.obtaren.qwnote.paas.home.rpc.model;

import com.obtaren.qwnote.paas.detail.rpc.model.PortalTaskModel;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class FetchMinutesDataListRspModel implements IntPayloadDecoder {

    @FieldIndex(1)
    public String offset; // 游标

    @FieldIndex(2)
    public Boolean hasMore;

    @FieldIndex(3)
    public List<PortalTaskModel> itemList; // 数据列表

    @FieldIndex(4)
    public Boolean needJumpToGuidePage; // 是否需要跳转至上手攻略页面

    @FieldIndex(5)
    public Boolean needShowRecordMinutesBubble; // 是否需要展示【创建录音要点】气泡

    @Override
    public void decode(int i, Object inst) {
        if (i == 1) {
            offset = (String) inst;
        } else if (i == 2) {
            hasMore = (Boolean) inst;
        } else if (i == 3) {
            // The cast is unchecked, so elements are not checked to be PortalTaskModel until they
            // are used.
            itemList = (List<PortalTaskModel>) inst;
        } else if (i == 4) {
            needJumpToGuidePage = (Boolean) inst;
        } else if (i == 5) {
            needShowRecordMinutesBubble = (Boolean) inst;
        }
    }
}
