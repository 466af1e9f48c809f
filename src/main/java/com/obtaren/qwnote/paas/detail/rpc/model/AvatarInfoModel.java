/*
 * Holds an avatar's media id, nickname and uid as Strings, filled by decode from the indices in
 * their @FieldIndex annotations, and is marked Serializable.
 */
package com.obtaren.qwnote.paas.detail.rpc.model;

import java.io.Serializable;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class AvatarInfoModel implements IntPayloadDecoder, Serializable {

    @FieldIndex(1)
    public String avatarMediaId;

    @FieldIndex(2)
    public String nick;

    @FieldIndex(3)
    public String uid;

    @Override
    public void decode(int index, Object value) {
        // An unknown index leaves the object unchanged, and a null value clears the matching
        // field.
        switch (index) {
            case 1:
                this.avatarMediaId = (String) value;
                break;
            case 2:
                this.nick = (String) value;
                break;
            case 3:
                this.uid = (String) value;
                break;
        }
    }
}
