/*
 * Describes a realm through its id, name, idp flag, list of EntRealmOrgModel, theme org id, type,
 * start and end times, status, exType, extension map and untrusted-device flag. decode fills it by
 * @FieldIndex 1 to 12, while EntRealmModel$$Scheme reads and writes the same fields under its own
 * alphabetical positions. getRealmId and isIdp return primitive views of boxed fields.
 */
package com.alibaba.android.rimet.realm.model;

import com.alibaba.android.dingtalkbase.utils.ConvertVoUtil;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class EntRealmModel implements IntPayloadDecoder, Serializable {
    /**
     * A fixed value lets Java serialization read instances written earlier as long as the fields
     * stay compatible.
     */
    private static final long serialVersionUID = 7122436843537567964L;

    @FieldIndex(1)
    public Long realmId;
    @FieldIndex(2)
    public String name;
    @FieldIndex(3)
    public Boolean idp;
    @FieldIndex(4)
    public List<EntRealmOrgModel> entRealmOrgModels;
    @FieldIndex(5)
    public Long themeOrgId;
    @FieldIndex(6)
    public Integer realmType;
    @FieldIndex(7)
    public Long startTime;
    @FieldIndex(8)
    public Long endTime;
    @FieldIndex(9)
    public Integer status;
    @FieldIndex(10)
    public Integer exType;
    @FieldIndex(11)
    public Map<String, String> extension;
    @FieldIndex(12)
    public Boolean unTrustedDevice;

    @Override
    public void decode(int fieldIndex, Object value) {
        // Cases follow @FieldIndex order, e.g. case 8 is endTime, which EntRealmModel$$Scheme
        // keeps at position 0; the two numberings must not be mixed.
        switch (fieldIndex) {
            case 1:
                realmId = (Long) value;
                break;
            case 2:
                name = (String) value;
                break;
            case 3:
                idp = (Boolean) value;
                break;
            case 4:
                // The cast is unchecked, so elements are not verified to be EntRealmOrgModel until
                // they are read.
                entRealmOrgModels = (List<EntRealmOrgModel>) value;
                break;
            case 5:
                themeOrgId = (Long) value;
                break;
            case 6:
                realmType = (Integer) value;
                break;
            case 7:
                startTime = (Long) value;
                break;
            case 8:
                endTime = (Long) value;
                break;
            case 9:
                status = (Integer) value;
                break;
            case 10:
                exType = (Integer) value;
                break;
            case 11:
                extension = (Map<String, String>) value;
                break;
            case 12:
                unTrustedDevice = (Boolean) value;
                break;
            default:
                break;
        }
    }

    /**
     * Uses ConvertVoUtil rather than auto-unboxing, which would throw NullPointerException when
     * realmId is null.
     */
    public long getRealmId() {
        return ConvertVoUtil.convertLong(realmId);
    }

    /**
     * Same approach for the Boolean idp field: ConvertVoUtil handles the null case instead of a
     * direct unboxing.
     */
    public boolean isIdp() {
        return ConvertVoUtil.convertBoolean(idp);
    }
}
