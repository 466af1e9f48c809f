/*
 * Holds a source URL, icon and description as Strings set by decode from indices 1 to 3, and is
 * marked Serializable.
 */
package com.obtaren.qwnote.paas.detail.rpc.model;

import java.io.Serializable;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class LinkMinutesInfoModel implements IntPayloadDecoder, Serializable {

    @FieldIndex(1)
    public String sourceUrl;

    @FieldIndex(2)
    public String sourceIcon;

    @FieldIndex(3)
    public String sourceDesc;

    @Override
    public void decode(int index, Object value) {
        // An unknown index is ignored, and a null value clears the field.
        switch (index) {
            case 1:
                this.sourceUrl = (String) value;
                break;
            case 2:
                this.sourceIcon = (String) value;
                break;
            case 3:
                this.sourceDesc = (String) value;
                break;
        }
    }
}
