/*
 * Describes one custom tab by default locale, localized names, two URLs, a business type and a tab
 * id. decode assigns these from field numbers 1 to 6 and drops any other number.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.flash;

import java.util.Map;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public class InProgressCustomTabModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public String defaultLocale;

    @FieldIndex(2)
    public Map<String, String> nameI18nMap;

    @FieldIndex(3)
    public String url;

    @FieldIndex(4)
    public String pcUrl;

    @FieldIndex(5)
    public String bizType;

    @FieldIndex(6)
    public String tabId;

    @Override
    public void decode(int fieldNumber, Object value) {
        switch (fieldNumber) {
            case 1: {
                this.defaultLocale = (String) value;
            } break;
            case 2: {
                // The map cast is unchecked, so keys and values are not verified as strings until
                // they are used.
                this.nameI18nMap = (Map<String, String>) value;
            } break;
            case 3: {
                this.url = (String) value;
            } break;
            case 4: {
                this.pcUrl = (String) value;
            } break;
            case 5: {
                this.bizType = (String) value;
            } break;
            case 6: {
                this.tabId = (String) value;
            } break;
            // Unknown numbers fall through here and leave every field unchanged.
            default: break;
        }
    }
}
