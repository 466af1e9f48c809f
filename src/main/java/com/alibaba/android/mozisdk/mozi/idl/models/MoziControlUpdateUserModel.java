/*
 * Carries an update for one user in a room: the room, user and participant ids plus a properties
 * value, all strings set by decode from ids 1 to 4.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziControlUpdateUserModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public String roomId;

    @FieldIndex(2)
    public String userId;

    @FieldIndex(3)
    public String participantId;

    /**
     * properties is a single String, so any structure inside it must be parsed by whoever reads
     * it; decode only casts.
     */
    @FieldIndex(4)
    public String properties;


    @Override
    public void decode(int fieldId, Object value) {
        switch (fieldId) {
            case 1:
                this.roomId = (String) value;
                break;
            case 2:
                this.userId = (String) value;
                break;
            case 3:
                this.participantId = (String) value;
                break;
            case 4:
                this.properties = (String) value;
                break;
        }
    }
}
