/*
 * Holds the search request fields, each tagged with a field index, and lets a decoder fill them by
 * index: 1 is the offset, 2 the page size and 3 the query text.
 */
package com.obtaren.qwnote.paas.search.idl;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class SearchA1MinutesReqModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public String offset;

    @FieldIndex(2)
    public Integer pageSize;

    @FieldIndex(3)
    public String query;

    // Assigns the decoded value to the field with the given index.
    @Override
    public void decode(int i, Object obj) {
        if (i == 1) {
            this.offset = (String) obj;
        } else if (i == 2) {
            this.pageSize = (Integer) obj;
        } else {
            if (i != 3) {
                return;
            }
            this.query = (String) obj;
        }
    }
}
