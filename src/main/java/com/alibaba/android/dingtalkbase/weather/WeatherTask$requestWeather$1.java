/*
 * Completion handler for the weather RPC sent by WeatherTask.requestWeather: it traces the
 * outcome, passes the response to the optional callback, then pushes the same value to
 * WeatherHelper.
 */
package com.alibaba.android.dingtalkbase.weather;

import com.alibaba.android.dingtalkbase.rpc.RequestCallback;
import com.alibaba.android.dingtalkbase.utils.TraceUtils;
import com.alibaba.android.dingtalkbase.weather.model.ImTabWeatherInfoResponseModel;

import android.annotation.Nullable;
import unnamed.ValueConsumer;

public final class WeatherTask$requestWeather$1 extends RequestCallback<ImTabWeatherInfoResponseModel> {
    final ValueConsumer<ImTabWeatherInfoResponseModel> callback;

    public WeatherTask$requestWeather$1(ValueConsumer<ImTabWeatherInfoResponseModel> callback) {
        this.callback = callback;
    }

    @Override
    public void onLoadSuccess(@Nullable ImTabWeatherInfoResponseModel rst) {
        TraceUtils.trace("WeatherTask", "request success");
        if (this.callback != null) {
            this.callback.accept(rst);
        }

        WeatherHelper.Companion.getLazyInstance().updateWeather(rst);
    }

    /**
     * Every failure kind is treated alike: the callback receives null and WeatherHelper is updated
     * with null, matching the no-permission and no-location paths.
     */
    @Override
    public void onException(@Nullable String failed, @Nullable String failV3, @Nullable Throwable error) {
        TraceUtils.trace("WeatherTask", "request error");
        if (this.callback != null) {
            this.callback.accept(null);
        }

        WeatherHelper.Companion.getLazyInstance().updateWeather(null);
    }
}
