/*
 * Response listing detail-page tabs along with the id of the tab to select by default. decode sets
 * the list from index 1 and the id from index 2.
 */
package com.obtaren.qwnote.paas.detail.rpc.model;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class ListMinutesDetailPageTabResponseModel implements IntPayloadDecoder {

    @FieldIndex(1)
    public List<MinutesDetailPageTabModel> tabInfoList;

    @FieldIndex(2)
    public String defaultSelectTabId;

    @Override
    public void decode(int index, Object value) {
        // Nothing here checks that defaultSelectTabId matches a tabId in tabInfoList.
        switch (index) {
            case 1:
                this.tabInfoList = (List<MinutesDetailPageTabModel>) value;
                break;
            case 2:
                this.defaultSelectTabId = (String) value;
                break;
        }
    }

}
