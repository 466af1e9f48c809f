/*
 * Wraps a minutes text change as a conference id, a timestamp, a header and a payload, each set
 * through decode for index 1 to 4. toString prints only the header and payload, relying on their
 * own string forms.
 */
package com.alibaba.android.mozisdk.mozi.idl.minutes;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * 会议日志文本变化Message
 */
public final class MoziMinutesTextChangeMessage implements IntPayloadDecoder {
    @FieldIndex(1)
    public String conferenceId;
    @FieldIndex(2)
    public Long timestamp;
    @FieldIndex(3)
    public MinutesTextChangeHeader header;
    @FieldIndex(4)
    public MinutesTextChangePayload payload;

    @Override
    public void decode(int i, Object obj) {
        switch (i) {
            case 1:
                this.conferenceId = (String) obj;
                return;
            case 2:
                this.timestamp = (Long) obj;
                return;
            case 3:
                this.header = (MinutesTextChangeHeader) obj;
                return;
            case 4:
                this.payload = (MinutesTextChangePayload) obj;
                return;
            default:
        }
    }

    @Override
    public String toString() {
        // conferenceId and timestamp are left out of the text, and a null header or payload prints
        // as null through string concatenation.
        return "MoziMinutesTextChangeMessage{" +
                "header=" + header +
                ", payload=" + payload +
                '}';
    }
}
