/*
 * Message model holding an expiry time, a body string and a signature string, filled field by
 * field through decode() using the numbers from its @FieldIndex annotations.
 */
package com.selrovel.protocol.schedule.model;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class DispatcherModule implements IntPayloadDecoder {
    @FieldIndex(1)
    public Long expireTime;

    @FieldIndex(2)
    public String body;

    @FieldIndex(3)
    public String sign;

    @Override
    public void decode(int fieldNumber, Object fieldValue) {
        // Numbers other than 1 to 3 fall through with no effect; a value of the wrong type throws
        // ClassCastException.
        switch (fieldNumber) {
            case 1 :
                this.expireTime = (Long)fieldValue;
                break;
            case 2:
                this.body = (String)fieldValue;
                break;
            case 3:
                this.sign = (String)fieldValue;
                break;
        }
    }
}
