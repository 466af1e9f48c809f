/*
 * Holds one location id, set by decode only when the index is 1; other indices are ignored.
 */
package com.alibaba.android.dingtalkim.base.model;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public class WeatherLocationModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public String locationId;

    @Override
    public void decode(int fieldIndex, Object o) {
        switch (fieldIndex) {
            case 1:
                this.locationId = (String) o;
                break;
        }
    }
}
