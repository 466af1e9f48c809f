/*
 * Holds a pushed change of a conference's status: the conference id, a status with a code and a
 * sub-code, an optional nested conference info object, and two free-text strings. decode sets one
 * field per call from ids 1 to 7 and ignores any other id.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziConfStatusChangePushModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public String conferenceId;

    @FieldIndex(2)
    public Integer status;

    @FieldIndex(3)
    public Integer statusCode;

    @FieldIndex(4)
    public Integer statusSubCode;

    @FieldIndex(5)
    public MoziConfInfoModel confInfoModel;

    @FieldIndex(6)
    public String extension;

    @FieldIndex(7)
    public String closeConfReason;


    @Override
    public void decode(int fieldId, Object value) {
        switch (fieldId) {
            case 1:
                this.conferenceId = (String) value;
                break;
            case 2:
                this.status = (Integer) value;
                break;
            case 3:
                this.statusCode = (Integer) value;
                break;
            case 4:
                this.statusSubCode = (Integer) value;
                break;
            case 5:
                // confInfoModel expects a MoziConfInfoModel that is already decoded; decode only
                // casts it, and a value of another type throws ClassCastException.
                this.confInfoModel = (MoziConfInfoModel) value;
                break;
            case 6:
                this.extension = (String) value;
                break;
            case 7:
                this.closeConfReason = (String) value;
                break;
        }
    }
}
