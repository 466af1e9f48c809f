/*
 * Describes one detail-page tab: an id, a name, a URL, a CommerceWallModel and two Boolean editing
 * flags. decode stores each value under its field index. The tabInfoList of
 * ListMinutesDetailPageTabResponseModel holds these objects.
 */
package com.obtaren.qwnote.paas.detail.rpc.model;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MinutesDetailPageTabModel implements IntPayloadDecoder {

    @FieldIndex(1)
    public String tabId;

    @FieldIndex(2)
    public String tabName;

    @FieldIndex(3)
    public String tabUrl;

    @FieldIndex(4)
    public CommerceWallModel commerceWallModel;

    @FieldIndex(5)
    public Boolean contentEditable;

    @FieldIndex(6)
    public Boolean editRealTimeSaving;

    @Override
    public void decode(int index, Object value) {
        // Index 4 expects a CommerceWallModel instance and indices 5 and 6 expect Booleans. A flag
        // stays null when its index is absent, which is different from false.
        switch (index) {
            case 1:
                this.tabId = (String) value;
                break;
            case 2:
                this.tabName = (String) value;
                break;
            case 3:
                this.tabUrl = (String) value;
                break;
            case 4:
                this.commerceWallModel = (CommerceWallModel) value;
                break;
            case 5:
                this.contentEditable = (Boolean) value;
                break;
            case 6:
                this.editRealTimeSaving = (Boolean) value;
                break;
        }
    }
}
