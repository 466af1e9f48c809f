/*
 * Carries how a speaker is shown, filled by decode from indices 1 to 5, 10 and 12; indices 6 to 9,
 * 11 and any others reach no case and are ignored. toString renders all seven fields on one line,
 * and Serializable lets instances pass through Java serialization.
 */
package com.obtaren.qwnote.paas.detail.rpc.model;

import java.io.Serializable;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MinutesSpeakerDisplayModel implements IntPayloadDecoder, Serializable {
    @FieldIndex(1)
    public String nickName;
    @FieldIndex(2)
    public String avatarUrl;
    @FieldIndex(3)
    public String roomName;
    @FieldIndex(4)
    public Boolean isAvatarCircle;
    @FieldIndex(5)
    public String uniqueId;
    @FieldIndex(10)
    public String avatarNick;
    @FieldIndex(12)
    public String avatarColor;

    public MinutesSpeakerDisplayModel() {
    }



    @Override
    public void decode(int i, Object o) {
        switch (i){
            case 1:
                this.nickName = (String) o;
                break;
            case 2:
                this.avatarUrl = (String) o;
                break;
            case 3:
                this.roomName = (String) o;
                break;

            // A Boolean field, so a null value leaves it null rather than false.
            case 4:
                this.isAvatarCircle =  (Boolean) o;
                break;
            case 5:
                this.uniqueId =  (String) o;
                break;
            case 10:
                this.avatarNick = (String) o;
                break;
            case 12:
                this.avatarColor = (String) o;
                break;
        }
    }

    /**
     * String fields are wrapped in single quotes and the Boolean is not; a null String prints as
     * the text null, e.g. nickName='null'.
     */
    @Override
    public String toString() {
        return "MinutesSpeakerDisplayModel{" +
                "nickName='" + nickName + '\'' +
                ", avatarUrl='" + avatarUrl + '\'' +
                ", roomName='" + roomName + '\'' +
                ", isAvatarCircle=" + isAvatarCircle +
                ", uniqueId='" + uniqueId + '\'' +
                ", avatarNick='" + avatarNick + '\'' +
                ", avatarColor='" + avatarColor + '\'' +
                '}';
    }
}
