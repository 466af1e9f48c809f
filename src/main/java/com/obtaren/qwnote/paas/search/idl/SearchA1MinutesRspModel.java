/*
 * Holds the search response fields by index: 1 is the offset, 2 the item list and 3 the has-more
 * flag. A decoder fills them one value at a time.
 */
package com.obtaren.qwnote.paas.search.idl;

import com.obtaren.qwnote.paas.detail.rpc.model.PortalTaskModel;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class SearchA1MinutesRspModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public String offset;

    @FieldIndex(2)
    public List<PortalTaskModel> itemList;

    @FieldIndex(3)
    public Boolean hasMore;

    // Assigns the decoded value to the field with the given index.
    @Override
    public void decode(int i, Object obj) {
        if (i == 1) {
            this.offset = (String) obj;
        } else if (i == 2) {
            this.itemList = (List) obj;
        } else {
            // Indices other than 1 to 3 are ignored, while a value of the wrong type for a known
            // index throws ClassCastException.
            if (i != 3) {
                return;
            }
            this.hasMore = (Boolean) obj;
        }
    }
}
