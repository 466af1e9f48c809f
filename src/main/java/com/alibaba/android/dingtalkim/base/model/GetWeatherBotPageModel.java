/*
 * Indexed wire form with a location type and a location, both nullable. decode sets field 1 or 2
 * by index and ignores every other index.
 */
package com.alibaba.android.dingtalkim.base.model;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public class GetWeatherBotPageModel implements IntPayloadDecoder {

    @FieldIndex(1)
    public Integer userLocationType;
    @FieldIndex(2)
    public String userLocation;

    public GetWeatherBotPageModel() {

    }


    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1:
                userLocationType = (Integer) value;
                break;
            case 2:
                userLocation = (String) value;
                break;
        }
    }
}
