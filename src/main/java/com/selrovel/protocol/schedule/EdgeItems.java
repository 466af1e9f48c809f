/*
 * Wraps a list of edge items decoded from a tag-numbered payload; tag 2 fills the list and other
 * tags are ignored.
 */
package com.selrovel.protocol.schedule;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class EdgeItems implements IntPayloadDecoder {
    @FieldIndex(value = 2)
    public List<EdgeItem> edgeItems;

    @Override
    public void decode(int tag, Object data) {
        switch (tag) {
            case 2:
                this.edgeItems = (List)data;
        }
    }
}
