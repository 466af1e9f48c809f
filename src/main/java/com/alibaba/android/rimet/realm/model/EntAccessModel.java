/*
 * Holds a set of app credentials as five String fields that decode fills one at a time by numeric
 * index; Java serialization can also write it, and the fixed serialVersionUID keeps stored forms
 * readable while the fields stay compatible.
 */
package com.alibaba.android.rimet.realm.model;

import java.io.Serializable;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * 应用凭证信息
 */
public final class EntAccessModel implements IntPayloadDecoder, Serializable {
    private static final long serialVersionUID = -1840075063890838320L;

    @FieldIndex(1)
    public String appKey;
    @FieldIndex(2)
    public String accessToken;
    @FieldIndex(3)
    public String realmAccessCode;
    @FieldIndex(4)
    public String umid;
    @FieldIndex(5)
    public String macAddress;

    @Override
    public void decode(int fieldIndex, Object value) {
        // Indexes 1 to 5 match the @FieldIndex on each field; any other index is ignored, and a
        // value that is not a String throws ClassCastException at the cast.
        switch (fieldIndex) {
            case 1:
                appKey = (String) value;
                break;
            case 2:
                accessToken = (String) value;
                break;
            case 3:
                realmAccessCode = (String) value;
                break;
            case 4:
                umid = (String) value;
                break;
            case 5:
                macAddress = (String) value;
                break;
            default:
                break;
        }
    }
}
