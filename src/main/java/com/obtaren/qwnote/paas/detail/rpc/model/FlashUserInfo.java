/*
 * Holds a user's numeric uid, name and media id, written by decode according to each field's
 * index.
 */
package com.obtaren.qwnote.paas.detail.rpc.model;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class FlashUserInfo implements IntPayloadDecoder {
    @FieldIndex(1)
    public Long uid;

    @FieldIndex(2)
    public String name;

    @FieldIndex(3)
    public String mediaId;

    @Override
    public void decode(int index, Object value) {
        // uid must arrive as a Long, and any index other than 1 to 3 does nothing.
        switch (index) {
            case 1:
                this.uid = (Long) value;
                break;
            case 2:
                this.name = (String) value;
                break;
            case 3:
                this.mediaId = (String) value;
                break;
        }
    }
}
