/*
 * Holds the weather shown to the user as an immutable value built from an
 * ImTabWeatherInfoResponseModel. Companion.fromModel does the conversion and returns null when the
 * response, its weather or its temperature is null. It turns a missing icon id or detail link into
 * "", converts each alarm through AlarmObject.Companion.fromModel and converts the four
 * backgrounds through WeatherBgObject.Companion.fromModel. The mask constructor and copy$default
 * pick parameters by bit, from 1 to 256, in constructor order. equals and hashCode both cover all
 * nine fields, so they agree.
 */
package com.alibaba.android.dingtalkbase.weather.model;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.EmptyList;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.IntHash;
import unnamed.ListHash;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.ObjectEquality;
import unnamed.StringHash;

public final class WeatherObject {

    @NonNull
    public static final Companion Companion = new Companion(0);

    @NonNull
    public final String weather; // 天气描述
    @NonNull
    public final String weatherIconMediaId; // 天气图标id
    /**
     * A bare number without a unit. The no-argument constructor sets 0, while fromModel never
     * makes up a value and returns null when the response has none.
     */
    public final int temperature; // 温度信息
    @NonNull
    public final List<AlarmObject> alarmList; // 灾害预警信息

    @NonNull
    public final WeatherBgObject lightModeBackground; // 亮色背景信息
    @NonNull
    public final WeatherBgObject darkModeBackground; // 暗色背景信息
    @NonNull
    public final String detailLink; // 天气页链接

    @NonNull
    public final WeatherBgObject discoverLightModeBackground; // 发现页亮色背景信息
    @NonNull
    public final WeatherBgObject discoverDarkModeBackground; // 发现页暗色背景信息

    public WeatherObject() {
        // 511 sets all nine bits, so every field takes its default: "" for text, 0 for
        // temperature, EmptyList for alarms and a new WeatherBgObject for each background.
        this(null, null, 0, null, null, null, null, null, null, 511, null);
    }

    public WeatherObject(@NonNull String weather, @NonNull String weatherIconMediaId, int temperature, @NonNull List<AlarmObject> alarmList, @NonNull WeatherBgObject lightModeBackground, @NonNull WeatherBgObject darkModeBackground, @NonNull String detailLink, @NonNull WeatherBgObject discoverLightModeBackground, @NonNull WeatherBgObject discoverDarkModeBackground) {
        this.weather = weather;
        this.weatherIconMediaId = weatherIconMediaId;
        this.temperature = temperature;
        this.alarmList = alarmList;
        this.lightModeBackground = lightModeBackground;
        this.darkModeBackground = darkModeBackground;
        this.detailLink = detailLink;
        this.discoverLightModeBackground = discoverLightModeBackground;
        this.discoverDarkModeBackground = discoverDarkModeBackground;
    }

    // mask 中置位的参数使用默认值
    public WeatherObject(String weather, String weatherIconMediaId, int temperature, List alarmList, WeatherBgObject lightModeBackground, WeatherBgObject darkModeBackground, String detailLink, WeatherBgObject discoverLightModeBackground, WeatherBgObject discoverDarkModeBackground, int mask, DefaultConstructorMarker marker) {
        // The detailLink test is written the other way round from the others but gives the same
        // result: bit 64 clear keeps the argument, and bit 64 set gives "". Each defaulted
        // background is a new instance, so two defaulted objects never share a WeatherBgObject.
        this((mask & 1) != 0 ? "" : weather, (mask & 2) != 0 ? "" : weatherIconMediaId, (mask & 4) != 0 ? 0 : temperature, (mask & 8) != 0 ? EmptyList.INSTANCE : alarmList, (mask & 16) != 0 ? new WeatherBgObject() : lightModeBackground, (mask & 32) != 0 ? new WeatherBgObject() : darkModeBackground, (mask & 64) == 0 ? detailLink : "", (mask & 128) != 0 ? new WeatherBgObject() : discoverLightModeBackground, (mask & 256) != 0 ? new WeatherBgObject() : discoverDarkModeBackground);
    }

    /**
     * component1 through component9 return the fields in constructor order, from weather to
     * discoverDarkModeBackground, and Kotlin destructuring relies on that order.
     */
    @NonNull
    public final String component1() {
        return this.weather;
    }

    @NonNull
    public final String component2() {
        return this.weatherIconMediaId;
    }

    public final int component3() {
        return this.temperature;
    }

    @NonNull
    public final List<AlarmObject> component4() {
        return this.alarmList;
    }

    @NonNull
    public final WeatherBgObject component5() {
        return this.lightModeBackground;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        // Compares all nine fields in constructor order and returns false at the first one that
        // differs. Temperature is the only field compared with !=.
        if (this == other) {
            return true;
        }
        if (!(other instanceof WeatherObject)) {
            return false;
        }
        WeatherObject weatherObject = (WeatherObject) other;
        if (!ObjectEquality.isEqual(this.weather, weatherObject.weather)) {
            return false;
        }
        if (!ObjectEquality.isEqual(this.weatherIconMediaId, weatherObject.weatherIconMediaId)) {
            return false;
        }
        if (this.temperature != weatherObject.temperature) {
            return false;
        }
        if (!ObjectEquality.isEqual(this.alarmList, weatherObject.alarmList)) {
            return false;
        }
        if (!ObjectEquality.isEqual(this.lightModeBackground, weatherObject.lightModeBackground)) {
            return false;
        }
        if (!ObjectEquality.isEqual(this.darkModeBackground, weatherObject.darkModeBackground)) {
            return false;
        }
        if (!ObjectEquality.isEqual(this.detailLink, weatherObject.detailLink)) {
            return false;
        }
        if (!ObjectEquality.isEqual(this.discoverLightModeBackground, weatherObject.discoverLightModeBackground)) {
            return false;
        }
        if (ObjectEquality.isEqual(this.discoverDarkModeBackground, weatherObject.discoverDarkModeBackground)) {
            return true;
        }
        return false;
    }

    @NonNull
    public final WeatherBgObject component6() {
        return this.darkModeBackground;
    }

    @NonNull
    public final String component7() {
        return this.detailLink;
    }

    @NonNull
    public final WeatherBgObject component8() {
        return this.discoverLightModeBackground;
    }

    @Override
    public int hashCode() {
        // Folds all nine fields in constructor order, starting from weather, with 31 as the
        // factor. It covers exactly the fields that equals checks.
        return this.discoverDarkModeBackground.hashCode() + ((this.discoverLightModeBackground.hashCode() + StringHash.combine(this.detailLink, (this.darkModeBackground.hashCode() + ((this.lightModeBackground.hashCode() + ListHash.combine(this.alarmList, IntHash.combine(this.temperature, StringHash.combine(this.weatherIconMediaId, this.weather.hashCode() * 31, 31), 31), 31)) * 31)) * 31, 31)) * 31);
    }

    @NonNull
    public final WeatherBgObject component9() {
        return this.discoverDarkModeBackground;
    }

    /**
     * Builds a new instance from exactly the given values and leaves this object unchanged.
     * copy$default is the way to replace only some of the fields.
     */
    @NonNull
    public final WeatherObject copy(@NonNull String weather2, @NonNull String weatherIconMediaId2, int temperature2, @NonNull List<AlarmObject> alarmList2, @NonNull WeatherBgObject lightModeBackground2, @NonNull WeatherBgObject darkModeBackground2, @NonNull String detailLink2, @NonNull WeatherBgObject discoverLightModeBackground2, @NonNull WeatherBgObject discoverDarkModeBackground2) {
        return new WeatherObject(weather2, weatherIconMediaId2, temperature2, alarmList2, lightModeBackground2, darkModeBackground2, detailLink2, discoverLightModeBackground2, discoverDarkModeBackground2);
    }

    // mask 中置位的参数取当前对象的值
    public static WeatherObject copy$default(WeatherObject weatherObject, String weather, String weatherIconMediaId, int temperature, List alarmList, WeatherBgObject lightModeBackground, WeatherBgObject darkModeBackground, String detailLink, WeatherBgObject discoverLightModeBackground, WeatherBgObject discoverDarkModeBackground, int mask, Object unused) {
        if ((mask & 1) != 0) {
            weather = weatherObject.weather;
        }
        if ((mask & 2) != 0) {
            weatherIconMediaId = weatherObject.weatherIconMediaId;
        }
        if ((mask & 4) != 0) {
            temperature = weatherObject.temperature;
        }
        if ((mask & 8) != 0) {
            alarmList = weatherObject.alarmList;
        }
        if ((mask & 16) != 0) {
            lightModeBackground = weatherObject.lightModeBackground;
        }
        if ((mask & 32) != 0) {
            darkModeBackground = weatherObject.darkModeBackground;
        }
        if ((mask & 64) != 0) {
            detailLink = weatherObject.detailLink;
        }
        if ((mask & 128) != 0) {
            discoverLightModeBackground = weatherObject.discoverLightModeBackground;
        }
        if ((mask & 256) != 0) {
            discoverDarkModeBackground = weatherObject.discoverDarkModeBackground;
        }
        return weatherObject.copy(weather, weatherIconMediaId, temperature, alarmList, lightModeBackground, darkModeBackground, detailLink, discoverLightModeBackground, discoverDarkModeBackground);
    }

    @NonNull
    public final List<AlarmObject> getAlarmList() {
        return this.alarmList;
    }

    @NonNull
    public final WeatherBgObject getDarkModeBackground() {
        return this.darkModeBackground;
    }

    @NonNull
    public final String getDetailLink() {
        return this.detailLink;
    }

    @NonNull
    public final WeatherBgObject getDiscoverDarkModeBackground() {
        return this.discoverDarkModeBackground;
    }

    @NonNull
    public final WeatherBgObject getDiscoverLightModeBackground() {
        return this.discoverLightModeBackground;
    }

    @NonNull
    public final String getWeatherIconMediaId() {
        return this.weatherIconMediaId;
    }

    @NonNull
    public final WeatherBgObject getLightModeBackground() {
        return this.lightModeBackground;
    }

    public final int getTemperature() {
        return this.temperature;
    }

    @NonNull
    public final String getWeather() {
        return this.weather;
    }

    @Override
    @NonNull
    public String toString() {
        // The labels icon, lightBg, darkBg, discoverLightBg and discoverDarkBg are shorter than
        // their field names, so log text for those five will not match the field names.
        StringBuilder builder = new StringBuilder("WeatherObject(weather=");
        builder.append(this.weather);
        builder.append(", icon=");
        builder.append(this.weatherIconMediaId);
        builder.append(", temperature=");
        builder.append(this.temperature);
        builder.append(", alarmList=");
        // Prints through the list's own toString, so each alarm shows as AlarmObject(type=...,
        // level=..., detailLink=...).
        builder.append(this.alarmList);
        builder.append(", lightBg=");
        builder.append(this.lightModeBackground);
        builder.append(", darkBg=");
        builder.append(this.darkModeBackground);
        builder.append(", detailLink=");
        builder.append(this.detailLink);
        builder.append(", discoverLightBg=");
        builder.append(this.discoverLightModeBackground);
        builder.append(", discoverDarkBg=");
        builder.append(this.discoverDarkModeBackground);
        builder.append(')');
        return builder.toString();
    }

    public static final class Companion {
        public Companion() {}

        @Nullable
        public final WeatherObject fromModel(@Nullable ImTabWeatherInfoResponseModel imTabWeatherInfoResponseModel) {
            if (imTabWeatherInfoResponseModel == null) {
                return null;
            }
            String weather = imTabWeatherInfoResponseModel.weather;
            // An empty weather string is accepted. Only a missing weather, or a missing
            // temperature below, makes the whole result null.
            if (weather == null) {
                return null;
            }
            String weatherIconMediaId = imTabWeatherInfoResponseModel.weatherIconMediaId;
            if (weatherIconMediaId == null) {
                // A missing icon id is not fatal and becomes "", unlike weather and temperature.
                weatherIconMediaId = "";
            }
            Integer temperature = imTabWeatherInfoResponseModel.temperature;
            if (temperature == null) {
                return null;
            }
            int temperatureValue = temperature;
            List<ImTabWeatherAlarmModel> alarmModels = imTabWeatherInfoResponseModel.alarmList;
            List<AlarmObject> alarmList;
            if (alarmModels != null) {
                alarmList = new ArrayList<>();
                // Each entry is validated on its own, and invalid ones are skipped while response
                // order is kept. For example, with levels 2, 7 and missing and a valid type and
                // link on each, only the level-2 alarm survives. A null entry is also skipped,
                // because AlarmObject.Companion.fromModel returns null for it.
                for (ImTabWeatherAlarmModel imTabWeatherAlarmModel : alarmModels) {
                    AlarmObject alarmObject = AlarmObject.Companion.fromModel(imTabWeatherAlarmModel);
                    if (alarmObject != null) {
                        alarmList.add(alarmObject);
                    }
                }
            } else {
                // A missing list and a list whose entries are all invalid both end up empty. Only
                // this branch uses the shared EmptyList.INSTANCE; the other gives a new ArrayList.
                alarmList = EmptyList.INSTANCE;
            }
            WeatherBgObject.Companion bgCompanion = WeatherBgObject.Companion;
            // The four backgrounds go through the same converter, with one call for each of tags
            // 5, 6, 8 and 9 of the response.
            WeatherBgObject lightModeBackground = bgCompanion.fromModel(imTabWeatherInfoResponseModel.lightModeBackground);
            WeatherBgObject darkModeBackground = bgCompanion.fromModel(imTabWeatherInfoResponseModel.darkModeBackground);
            String detailLink = imTabWeatherInfoResponseModel.detailLink;
            if (detailLink == null) {
                // Same fallback as the icon id: an absent link becomes "", so the field is never
                // null on this path.
                detailLink = "";
            }
            WeatherBgObject discoverLightModeBackground = bgCompanion.fromModel(imTabWeatherInfoResponseModel.discoverLightModeBackground);
            WeatherBgObject discoverDarkModeBackground = bgCompanion.fromModel(imTabWeatherInfoResponseModel.discoverDarkModeBackground);
            // The argument order must match the constructor, where detailLink sits between the
            // dark background and the two discover backgrounds.
            return new WeatherObject(weather, weatherIconMediaId, temperatureValue, alarmList, lightModeBackground, darkModeBackground, detailLink, discoverLightModeBackground, discoverDarkModeBackground);
        }

        public Companion(DefaultConstructorMarker marker) {}

        public Companion(int unused) {}
    }
}
