/*
 * Response with two Boolean flags, enableIncognitoMode and enableIncognitoTranscribe, filled by
 * decode from indices 1 and 2.
 */
package com.obtaren.qwnote.paas.detail.rpc.model;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public class GetMinutesIncognitoSettingResponseModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public Boolean enableIncognitoMode;

    @FieldIndex(2)
    public Boolean enableIncognitoTranscribe;

    @Override
    public void decode(int index, Object value) {
        // A flag stays null if its index is never decoded, so null and false remain distinct
        // states.
        switch (index) {
            case 1:
                this.enableIncognitoMode = (Boolean) value;
                break;
            case 2:
                this.enableIncognitoTranscribe = (Boolean) value;
                break;
        }
    }
}
