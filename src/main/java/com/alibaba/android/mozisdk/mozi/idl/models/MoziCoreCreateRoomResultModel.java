/*
 * Holds the reply to a room creation: result code and cause, room id, the nested access-info
 * result, an amount with tips, mode, a flag, a conference config model, a protocol version and a
 * sound model. decode sets one field per call from ids 1 to 11.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziCoreCreateRoomResultModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public Integer code;

    @FieldIndex(2)
    public String cause;

    @FieldIndex(3)
    public String roomId;

    /**
     * Expects a MoziCoreGetAccessInfoResultModel that is already decoded; any other type makes the
     * cast in decode throw.
     */
    @FieldIndex(4)
    public MoziCoreGetAccessInfoResultModel getAccessInfoResult;

    @FieldIndex(5)
    public Integer amount;

    @FieldIndex(6)
    public String amountTips;

    @FieldIndex(7)
    public String mode;

    /**
     * mutualDial is a boxed Boolean and stays null when id 8 is never decoded.
     */
    @FieldIndex(8)
    public Boolean mutualDial;

    @FieldIndex(9)
    public MoziConfInfoConfigModel moziConfInfoConfigModel;

    /**
     * confProtocolVersion needs a boxed Integer for id 10; a Long value fails the cast.
     */
    @FieldIndex(10)
    public Integer confProtocolVersion;

    @FieldIndex(11)
    public MoziSoundModel moziSoundModel;


    @Override
    public void decode(int fieldId, Object value) {
        switch (fieldId) {
            case 1:
                this.code = (Integer) value;
                break;
            case 2:
                this.cause = (String) value;
                break;
            case 3:
                this.roomId = (String) value;
                break;
            case 4:
                this.getAccessInfoResult = (MoziCoreGetAccessInfoResultModel) value;
                break;
            case 5:
                this.amount = (Integer) value;
                break;
            case 6:
                this.amountTips = (String) value;
                break;
            case 7:
                this.mode = (String) value;
                break;
            case 8:
                this.mutualDial = (Boolean) value;
                break;
            case 9:
                this.moziConfInfoConfigModel = (MoziConfInfoConfigModel) value;
                break;
            case 10:
                this.confProtocolVersion = (Integer) value;
                break;
            case 11:
                this.moziSoundModel = (MoziSoundModel) value;
                break;
        }
    }
}
