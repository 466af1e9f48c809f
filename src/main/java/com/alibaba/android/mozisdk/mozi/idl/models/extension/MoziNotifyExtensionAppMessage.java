/*
 * Notification carrying an extension app message for a conference together with the uids of its
 * receivers; decode places indexes 1, 2 and 3 into conferenceId, message and receiverUids.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.extension;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziNotifyExtensionAppMessage implements IntPayloadDecoder {

    @FieldIndex(1)
    public String                      conferenceId;

    @FieldIndex(2)
    public MoziExtensionAppMessageModel message;

    @FieldIndex(3)
    public List<Long>                  receiverUids;

    @Override
    public void decode(int index, Object val) {
        switch (index) {
            case 1:
                this.conferenceId = (String)val;
                break;
            case 2:
                this.message = (MoziExtensionAppMessageModel)val;
                break;
            case 3:
                // Receiver uids are stored as a List<Long> without checking each element.
                this.receiverUids = (List<Long>)val;
                break;
        }
    }
}
