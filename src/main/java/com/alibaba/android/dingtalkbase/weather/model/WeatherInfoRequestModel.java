/*
 * Carries the location and adcode sent as the argument of DingtalkPersonalV2I.imTabWeatherInfo,
 * and decode sets both from tagged values.
 */
package com.alibaba.android.dingtalkbase.weather.model;

import unnamed.Decodable;
import unnamed.ExposedField;
import unnamed.FieldIndex;
import android.annotation.Nullable;

/**
 * 天气信息请求
 */
public final class WeatherInfoRequestModel implements Decodable {

    /**
     * 位置信息
     */
    @FieldIndex(1)
    @ExposedField
    @Nullable
    public String location;

    /**
     * 区域adcode
     */
    @FieldIndex(2)
    @ExposedField
    @Nullable
    public String adcode;

    @Override
    public void decode(int fieldTag, @Nullable Object value) {
        // Tag 1 maps to location and tag 2 to adcode, matching their FieldIndex. A non-String
        // value clears the field to null, and other tags are ignored.
        switch(fieldTag) {
            case 1:
                this.location = value instanceof String ? (String) value : null;
                break;
            case 2:
                this.adcode = value instanceof String ? (String) value : null;
                break;
        }
    }
}
