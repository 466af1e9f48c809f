/*
 * Toolbar payload: the item list, a cache expiry, a version, a mini-app to preload and a degrade
 * flag, decoded from field ids 1 to 5.
 */
package com.alibaba.android.dingtalkim.base.shortcut.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class ToolbarModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public java.util.List<ToolbarItemModel> items;
    @FieldIndex(2)
    public java.lang.Long cacheExpiredMS;
    @FieldIndex(3)
    public java.lang.Long version;
    @FieldIndex(4)
    public MiniAppVerModel preloadMiniapp;
    @FieldIndex(5)
    public Boolean isDegrade;
    
    @Override
    public void decode(int fieldId, Object value) {
        switch (fieldId) {
            case 1: this.items = (java.util.List<ToolbarItemModel>)value;
                break;
            case 2: this.cacheExpiredMS = (java.lang.Long)value;
                break;
            case 3: this.version = (java.lang.Long)value;
                break;
            // The preload entry must arrive already decoded as a MiniAppVerModel, or the cast
            // throws.
            case 4: this.preloadMiniapp = (MiniAppVerModel)value;
                break;
            // isDegrade is a boxed Boolean, so it is null rather than false when field 5 is
            // absent.
            case 5: this.isDegrade = (java.lang.Boolean)value;
                break;
        }
    }
}
