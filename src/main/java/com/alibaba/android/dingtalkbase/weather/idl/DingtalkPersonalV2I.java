/*
 * Declares a remote service call that sends a WeatherInfoRequestModel and delivers the decoded
 * ImTabWeatherInfoResponseModel to the given RequestHandler.
 */
package com.alibaba.android.dingtalkbase.weather.idl;

import com.alibaba.android.dingtalkbase.weather.model.ImTabWeatherInfoResponseModel;
import com.alibaba.android.dingtalkbase.weather.model.WeatherInfoRequestModel;
import com.selrovel.idl.client.RequestHandler;

import android.annotation.Nullable;
import unnamed.RemoteInterface;
import unnamed.ServiceApp;

@ServiceApp("DD")
public interface DingtalkPersonalV2I extends RemoteInterface {
    /**
     * Returns nothing, so the caller gets the result only through the handler.
     */
    void imTabWeatherInfo(@Nullable WeatherInfoRequestModel weatherInfoRequestModel, @Nullable RequestHandler<ImTabWeatherInfoResponseModel> requestHandler);
}
