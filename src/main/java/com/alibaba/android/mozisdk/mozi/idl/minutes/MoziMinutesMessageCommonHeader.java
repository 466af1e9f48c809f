/*
 * Holds a message type and a task id used as the header of minutes messages; decode sets one of
 * them for index 1 or 2 and ignores any other index.
 */
package com.alibaba.android.mozisdk.mozi.idl.minutes;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziMinutesMessageCommonHeader implements IntPayloadDecoder {

    @FieldIndex(1)
    public String messageType;

    @FieldIndex(2)
    public String taskId;

    @Override
    public void decode(int i, Object obj) {
        if (i == 1) {
            this.messageType = (String) obj;
        } else if (i != 2) {
        } else {
            this.taskId = (String) obj;
        }
    }
}
