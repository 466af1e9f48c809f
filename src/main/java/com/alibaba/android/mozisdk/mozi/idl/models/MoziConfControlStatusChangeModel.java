/*
 * Pairs a conference id with a decoded control-info model; decode fills field 1 or 2 and ignores
 * other numbers.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public class MoziConfControlStatusChangeModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public String conferenceId;

    @FieldIndex(2)
    public MoziConfControlInfoModel confControlInfoModel;

    @Override
    public void decode(int fieldNumber, Object cargo) {
        switch (fieldNumber) {
            case 1:
                conferenceId = (String) cargo;
                break;
            case 2:
                // Cargo for field 2 must already be a decoded MoziConfControlInfoModel, or the
                // cast throws ClassCastException.
                confControlInfoModel = (MoziConfControlInfoModel) cargo;
                break;
            default:
                break;
        }
    }

    @Override
    public String toString() {
        // The nested model is concatenated through its own toString, so its fields print inline; a
        // null one prints as null.
        return "MoziConfControlStatusChangeModel{" +
                "conferenceId='" + conferenceId + '\'' +
                ", confControlInfoModel=" + confControlInfoModel +
                '}';
    }
}
