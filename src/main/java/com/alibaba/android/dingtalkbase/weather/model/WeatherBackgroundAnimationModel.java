/*
 * Receives one background animation entry through decode, which routes each tag to the field with
 * the same FieldIndex. Instances arrive as elements of WeatherBackgroundModel.bgAnimationList, and
 * no validation or defaults are applied here.
 */
package com.alibaba.android.dingtalkbase.weather.model;

import unnamed.Decodable;
import unnamed.ExposedField;
import unnamed.FieldIndex;
import android.annotation.Nullable;

/**
 * 背景动画
 */
public final class WeatherBackgroundAnimationModel implements Decodable {
    /**
     * 动画key
     */
    @FieldIndex(1)
    @ExposedField
    @Nullable
    public String bgAnimationKey;

    /**
     * 动画地址
     */
    @FieldIndex(2)
    @ExposedField
    @Nullable
    public String bgAnimationKeyUrl;

    /**
     * 播放模式
     */
    @FieldIndex(3)
    @ExposedField
    @Nullable
    public String bgAnimationPlayMode;

    /**
     * 循环间隔（秒）
     */
    @FieldIndex(4)
    @ExposedField
    @Nullable
    public Integer fixedIntervalSeconds;

    @Override
    public void decode(int fieldTag, @Nullable Object value) {
        // Unknown tags are skipped. A value of the wrong type, such as a Long for tag 4, clears
        // that field to null.
        switch(fieldTag) {
            // 动画key
            case 1:
                this.bgAnimationKey = value instanceof String ? (String) value : null;
                break;
            // 动画地址
            case 2:
                this.bgAnimationKeyUrl = value instanceof String ? (String) value : null;
                break;
            // 播放模式
            case 3:
                this.bgAnimationPlayMode = value instanceof String ? (String) value : null;
                break;
            // 循环间隔（秒）
            case 4:
                this.fixedIntervalSeconds = value instanceof Integer ? (Integer) value : null;
                break;
        }
    }
}
