/*
 * Holds one cloud setting record: domain, open id, module, key, value, effect scope and version.
 * decode fills it one field at a time, and each numeric index goes to the field that carries the
 * same @FieldIndex.
 */
package com.alibaba.wukong.idl.setting.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class CloudSettingModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public String domainId;
    @FieldIndex(2)
    public Long openId;
    @FieldIndex(3)
    public String moduleName;
    @FieldIndex(4)
    public String key;
    @FieldIndex(5)
    public String settingValue;
    @FieldIndex(6)
    public Integer effectScope;
    @FieldIndex(7)
    public Long version;

    @Override
    public void decode(int i, Object obj) {
        // An index with no matching case is ignored, while a value of the wrong type for its index
        // throws ClassCastException.
        switch (i) {
            case 1: this.domainId = (String)obj; break;
            case 2: this.openId = (Long)obj; break;
            case 3: this.moduleName = (String)obj; break;
            case 4: this.key = (String)obj; break;
            case 5: this.settingValue = (String)obj; break;
            case 6: this.effectScope = (Integer)obj; break;
            case 7: this.version = (Long)obj; break;
            default: break;
        }
    }
}
