/*
 * Holds a result made of a list of EntRealmModel entries plus login, organization, realm and
 * version values, filled field by field through decode() using the @FieldIndex numbers.
 */
package com.alibaba.android.rimet.realm.model;

import com.alibaba.android.dingtalkbase.utils.ConvertVoUtil;

import java.io.Serializable;
import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class EntRealmModelsResult implements IntPayloadDecoder, Serializable {
    /**
     * Pins the class version that Java serialization checks when reading a stream.
     */
    private static final long serialVersionUID = -7800191120759430668L;

    @FieldIndex(1)
    public List<EntRealmModel> entRealmModels;

    @FieldIndex(2)
    public Boolean firstLogin;

    @FieldIndex(3)
    public String ext;

    @FieldIndex(4)
    public String realmAccessCode;

    @FieldIndex(5)
    public Long    mainRealmId;
    @FieldIndex(6)
    public Long    mainOrgId;
    @FieldIndex(7)
    public Long version;

    @Override
    public void decode(int index, Object value) {
        switch(index){
            case 1:
                entRealmModels = (List<EntRealmModel>) value;
                break;
            case 2:
                firstLogin = (Boolean) value;
                break;
            case 3:
                ext = (String) value;
                break;
            case 4:
                realmAccessCode = (String) value;
                break;
            case 5:
                mainRealmId = (Long) value;
                break;
            case 6:
                mainOrgId = (Long) value;
                break;
            case 7:
                version = (Long) value;
                break;
        }
    }

    /**
     * Turns the nullable firstLogin into a primitive through ConvertVoUtil.convertBoolean.
     */
    public boolean isFirstLogin() {
        return ConvertVoUtil.convertBoolean(firstLogin);
    }
}
