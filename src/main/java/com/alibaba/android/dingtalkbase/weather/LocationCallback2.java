/*
 * Handles a one-shot location result for WeatherTask. A fix is stored as WeatherTask's
 * "longitude,latitude" string and adcode, and then weather is requested. A null fix or a failure
 * hands null to the callback and clears the shown weather.
 */
package com.alibaba.android.dingtalkbase.weather;

import com.alibaba.android.dingtalkbase.weather.model.ImTabWeatherInfoResponseModel;
import com.amap.api.location.AMapLocation;

import unnamed.LocationListener2;
import android.annotation.Nullable;
import unnamed.ValueConsumer;

public final class LocationCallback2 implements LocationListener2 {
    public final ValueConsumer<ImTabWeatherInfoResponseModel> callback;

    public LocationCallback2(ValueConsumer<ImTabWeatherInfoResponseModel> callback) {
        this.callback = callback;
    }

    @Override
    public void onLocationChanged(@Nullable AMapLocation location) {
        if (location != null) {
            // Both statics must be written before requestWeather, which copies them into the
            // request it sends.
            WeatherTask.setLocation$blocks_release(location.getLongitude() + "," + location.getLatitude());
            WeatherTask.setAdcode$blocks_release(location.getAdCode());
            WeatherTask.requestWeatherWith$blocks_release(WeatherTask.INSTANCE, this.callback);
        } else {
            this.onLocationFailed(null);
        }
    }

    @Override
    public void onLocationFailed(@Nullable AMapLocation location) {
        if (this.callback != null) {
            this.callback.accept(null);
        }

        WeatherHelper.Companion.getLazyInstance().updateWeather(null);
    }
}
