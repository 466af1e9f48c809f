/*
 * Carries one organization within a realm: identifiers, a flag, a name, an idp switch, three
 * customization integers and a list of available package ids. decode() fills the fields by
 * @FieldIndex number, and the getters return realmId, orgId and orgFlag as primitives.
 */
package com.alibaba.android.rimet.realm.model;

import com.alibaba.android.dingtalkbase.utils.ConvertVoUtil;

import java.io.Serializable;
import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public class EntRealmOrgModel implements IntPayloadDecoder, Serializable {
    private static final long serialVersionUID = -4570592263451183620L;
    @FieldIndex(1)
    public Long          realmId;
    @FieldIndex(2)
    public Long          orgId;

    @FieldIndex(3)
    public Integer       orgFlag;

    @FieldIndex(4)
    public String        name;

    @FieldIndex(5)
    public Boolean       idp;

    @FieldIndex(6)
    public Integer       msgCustom;

    @FieldIndex(7)
    public Integer       dingBottomCustom;

    @FieldIndex(8)
    public Integer       themeCustom;

    @FieldIndex(9)
    public List<String> availablePackageIds;

    /**
     * Each getter unboxes its nullable field through ConvertVoUtil, so callers receive a primitive
     * int or long rather than a boxed value.
     */
    public int getOrgFlag() {
        return ConvertVoUtil.convertInteger(this.orgFlag);
    }

    public long getOrgId() {
        return ConvertVoUtil.convertLong(this.orgId);
    }

    public long getRealmId() {
        return ConvertVoUtil.convertLong(this.realmId);
    }


    @Override
    public void decode(int index, Object value) {
        switch(index){
            case 1:
                realmId = (Long) value;
                break;
            case 2:
                orgId = (Long) value;
                break;
            case 3:
                orgFlag = (Integer) value;
                break;
            case 4:
                name = (String) value;
                break;
            case 5:
                idp = (Boolean) value;
                break;
            case 6:
                msgCustom = (Integer) value;
                break;
            case 7:
                dingBottomCustom = (Integer) value;
                break;
            case 8:
                themeCustom = (Integer) value;
                break;
            case 9:
                availablePackageIds = (List<String>) value;
                break;
        }
    }
}
