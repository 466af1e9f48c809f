/*
 * Receives the weather response field by field: each tag and its value go to decode, which stores
 * the value in the field whose FieldIndex matches. Nothing here fills defaults or validates
 * anything. WeatherObject.Companion.fromModel later rejects the response when weather or
 * temperature is null and replaces the other missing parts. The four background fields share the
 * WeatherBackgroundModel type and differ only by tag 5, 6, 8 or 9.
 */
package com.alibaba.android.dingtalkbase.weather.model;

import java.util.List;

import unnamed.Decodable;
import unnamed.ExposedField;
import unnamed.FieldIndex;
import android.annotation.Nullable;

/**
 * 获取IM天气结果信息返回值
 */
public final class ImTabWeatherInfoResponseModel implements Decodable {
    /**
     * 天气情况描述
     */
    @FieldIndex(1)
    @ExposedField
    @Nullable
    public String weather;

    /**
     * 天气Icon图标
     */
    @FieldIndex(2)
    @ExposedField
    @Nullable
    public String weatherIconMediaId;

    /**
     * 温度，不带单位
     */
    @FieldIndex(3)
    @ExposedField
    @Nullable
    public Integer temperature;

    /**
     * 预警信息
     */
    @FieldIndex(4)
    @ExposedField
    @Nullable
    public List<ImTabWeatherAlarmModel> alarmList;

    /**
     * 亮色模式全局背景
     */
    @FieldIndex(5)
    @ExposedField
    @Nullable
    public WeatherBackgroundModel lightModeBackground;

    /**
     * 暗色模式全局背景
     */
    @FieldIndex(6)
    @ExposedField
    @Nullable
    public WeatherBackgroundModel darkModeBackground;

    /**
     * 天气页链接
     */
    @FieldIndex(7)
    @ExposedField
    @Nullable
    public String detailLink;

    /**
     * 亮色模式发现页顶部天气建议背景
     */
    @FieldIndex(8)
    @ExposedField
    @Nullable
    public WeatherBackgroundModel discoverLightModeBackground;

    /**
     * 暗色模式发现页顶部天气建议背景
     */
    @FieldIndex(9)
    @ExposedField
    @Nullable
    public WeatherBackgroundModel discoverDarkModeBackground;

    @Override
    public void decode(int fieldTag, @Nullable Object value) {
        // Tags outside 1 to 9 leave every field untouched. A known tag whose value has the wrong
        // type sets its field to null, so a later bad value overwrites an earlier good one.
        switch(fieldTag) {
            // 天气情况描述
            case 1:
                this.weather = value instanceof String ? (String) value : null;
                break;
            // 天气icon图标
            case 2:
                this.weatherIconMediaId = value instanceof String ? (String) value : null;
                break;
            // 温度，不带单位
            case 3:
                // A missing or non-Integer temperature leaves null here, which makes
                // WeatherObject.Companion.fromModel return null for the whole response.
                this.temperature = value instanceof Integer ? (Integer) value : null;
                break;
            // 预警信息
            case 4:
                // Only the container is checked against List. The elements are not checked here
                // and are later passed one by one to AlarmObject.Companion.fromModel.
                this.alarmList = value instanceof List ? (List) value : null;
                break;
            // 亮色模式全局背景
            case 5:
                this.lightModeBackground = value instanceof WeatherBackgroundModel ? (WeatherBackgroundModel) value : null;
                break;
            // 暗色模式全局背景
            case 6:
                this.darkModeBackground = value instanceof WeatherBackgroundModel ? (WeatherBackgroundModel) value : null;
                break;
            // 天气页链接
            case 7:
                this.detailLink = value instanceof String ? (String) value : null;
                break;
            // 亮色模式发现页顶部天气建议背景
            case 8:
                this.discoverLightModeBackground = value instanceof WeatherBackgroundModel ? (WeatherBackgroundModel) value : null;
                break;
            // 暗色模式发现页顶部天气建议背景
            case 9:
                this.discoverDarkModeBackground = value instanceof WeatherBackgroundModel ? (WeatherBackgroundModel) value : null;
                break;
        }
    }
}
