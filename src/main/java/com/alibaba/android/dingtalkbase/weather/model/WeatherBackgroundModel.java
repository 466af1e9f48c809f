/*
 * Receives one background description through decode, which sends each tag to the field with the
 * same FieldIndex: gradient direction and colors, image id and animation list.
 * ImTabWeatherInfoResponseModel holds four of these under tags 5, 6, 8 and 9. WeatherObject passes
 * each one to WeatherBgObject.Companion.fromModel.
 */
package com.alibaba.android.dingtalkbase.weather.model;

import java.util.List;

import unnamed.Decodable;
import unnamed.ExposedField;
import unnamed.FieldIndex;
import android.annotation.Nullable;

/**
 * 背景信息
 */
public final class WeatherBackgroundModel implements Decodable {
    /**
     * 天空渐变方向
     */
    @FieldIndex(1)
    @ExposedField
    @Nullable
    public Integer skyGradientDirect;

    /**
     * 天空渐变颜色
     */
    @FieldIndex(2)
    @ExposedField
    @Nullable
    public List<String> skyGradientColors;

    /**
     * 背景图片
     */
    @FieldIndex(3)
    @ExposedField
    @Nullable
    public String bgImgMediaId;

    /**
     * 背景动画信息
     */
    @FieldIndex(4)
    @ExposedField
    @Nullable
    public List<WeatherBackgroundAnimationModel> bgAnimationList;

    @Override
    public void decode(int fieldTag, @Nullable Object value) {
        switch(fieldTag) {
            // 天空渐变方向
            case 1:
                this.skyGradientDirect = value instanceof Integer ? (Integer) value : null;
                break;
            case 2:
                // Only the List container is checked. The color strings here, and the animation
                // entries in case 4, are stored without any check of their element type.
                this.skyGradientColors = value instanceof List ? (List) value : null;
                break;
            // 背景图片
            case 3:
                this.bgImgMediaId = value instanceof String ? (String) value : null;
                break;
            // 背景动画信息
            case 4:
                this.bgAnimationList = value instanceof List ? (List) value : null;
                break;
        }
    }
}
