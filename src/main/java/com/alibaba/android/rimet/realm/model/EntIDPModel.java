/*
 * Bundles login data for a realm: a nested EntAccessModel, user name and password, realm id and
 * name, plus umid and MAC address. decode sets one field per index, and getRealmId gives the boxed
 * realm id as a primitive long.
 */
package com.alibaba.android.rimet.realm.model;

import com.alibaba.android.dingtalkbase.utils.ConvertVoUtil;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * IDP信息
 */
public final class EntIDPModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public EntAccessModel entAccessModel;
    @FieldIndex(2)
    public String userName;
    @FieldIndex(3)
    public String password;
    @FieldIndex(4)
    public Long realmId;
    @FieldIndex(5)
    public String realmName;
    @FieldIndex(6)
    public String umid;
    @FieldIndex(7)
    public String macAddress;

    @Override
    public void decode(int fieldIndex, Object value) {
        switch (fieldIndex) {
            case 1:
                // Index 1 expects an already decoded EntAccessModel object, not raw data; it is
                // stored as given.
                entAccessModel = (EntAccessModel) value;
                break;
            case 2:
                userName = (String) value;
                break;
            case 3:
                password = (String) value;
                break;
            case 4:
                realmId = (Long) value;
                break;
            case 5:
                realmName = (String) value;
                break;
            case 6:
                umid = (String) value;
                break;
            case 7:
                macAddress = (String) value;
                break;
            default:
                break;
        }
    }

    /**
     * Goes through ConvertVoUtil instead of auto-unboxing, since unboxing a null realmId directly
     * would throw NullPointerException.
     */
    public long getRealmId() {
        return ConvertVoUtil.convertLong(realmId);
    }
}
