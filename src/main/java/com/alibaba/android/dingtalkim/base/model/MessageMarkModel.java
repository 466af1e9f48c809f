/*
 * Decodes an index-keyed payload into a message mark: index 1 is msgId, 2 is containerId and 3 is
 * hasMarkedContent.
 */
package com.alibaba.android.dingtalkim.base.model;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MessageMarkModel implements IntPayloadDecoder {
    @FieldIndex(2)
    public String containerId;
    @FieldIndex(3)
    public Boolean hasMarkedContent;
    @FieldIndex(1)
    public String msgId;

    /**
     * Any other index is ignored, and a value of the wrong type fails the cast.
     */
    @Override
    public void decode(int i, Object obj) {
        if (i == 1) {
            this.msgId = (String) obj;
        } else if (i == 2) {
            this.containerId = (String) obj;
        } else if (i != 3) {
        } else {
            this.hasMarkedContent = (Boolean) obj;
        }
    }
}
