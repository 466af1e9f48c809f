/*
 * Request carrying a single uuid, the only field decode sets, from index 1; every other index is
 * ignored.
 */
package com.obtaren.qwnote.paas.detail.rpc.model;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public class GetMinutesIncognitoSettingRequestModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public String uuid;

    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1:
                this.uuid = (String) value;
                break;
        }
    }

}
