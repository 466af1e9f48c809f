/*
 * Receives one alarm entry field by field through decode, where each tag matches a field's
 * FieldIndex. The fields stay raw and unchecked until AlarmObject.Companion.fromModel validates
 * them.
 */
package com.alibaba.android.dingtalkbase.weather.model;

import unnamed.Decodable;
import unnamed.ExposedField;
import unnamed.FieldIndex;
import android.annotation.Nullable;

/**
 * 预警信息
 */
public final class ImTabWeatherAlarmModel implements Decodable {
    /**
     * 预警类型
     */
    @FieldIndex(1)
    @ExposedField
    @Nullable
    public String type;

    /**
     * 预警级别
     */
    @FieldIndex(2)
    @ExposedField
    @Nullable
    public Integer level;

    /**
     * 预警详情页面链接
     */
    @FieldIndex(3)
    @ExposedField
    @Nullable
    public String detailLink;

    @Override
    public void decode(int fieldTag, @Nullable Object value) {
        // A value of the wrong type clears the field to null rather than keeping the old value.
        // Tags other than 1 to 3 are ignored.
        switch(fieldTag) {
            // 预警类型
            case 1:
                this.type = value instanceof String ? (String) value : null;
                break;
            // 预警级别
            case 2:
                this.level = value instanceof Integer ? (Integer) value : null;
                break;
            // 预警详情页面链接
            case 3:
                this.detailLink = value instanceof String ? (String) value : null;
                break;
        }
    }
}
