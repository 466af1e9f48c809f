/*
 * Holds weather page data as two strings set by decode from index-tagged values.
 */
package com.alibaba.android.dingtalkim.base.model;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public class WeatherBotPageModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public String locationData;

    @FieldIndex(2)
    public String userLocationId;

    @Override
    public void decode(int fieldIndex, Object o) {
        // Indices other than 1 and 2 are ignored; a non-String value throws ClassCastException.
        switch (fieldIndex) {
            case 1:
                this.locationData = (String) o;
                break;
            case 2:
                this.userLocationId = (String) o;
                break;
        }
    }
}
