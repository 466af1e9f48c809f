/*
 * Receives one page of collected minutes: the next cursor, a more-pages flag and the task items.
 * decode assigns each value by field index and ignores any index outside 1–3; the item list cast
 * is unchecked.
 */
package com.obtaren.qwnote.paas.home.rpc.model;

import com.obtaren.qwnote.paas.detail.rpc.model.PortalTaskModel;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class QueryCollectedMinutesRspModel implements IntPayloadDecoder {

    @FieldIndex(1)
    public String offset;

    @FieldIndex(2)
    public Boolean hasMore;

    @FieldIndex(3)
    public List<PortalTaskModel> itemList;

    @Override
    public void decode(int i, Object inst) {
        if (i == 1) {
            offset = (String) inst;
        } else if (i == 2) {
            hasMore = (Boolean) inst;
        } else if (i == 3) {
            itemList = (List<PortalTaskModel>) inst;
        }
    }
}
