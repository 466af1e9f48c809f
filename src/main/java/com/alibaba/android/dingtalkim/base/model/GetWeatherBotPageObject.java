/*
 * Serializable counterpart of GetWeatherBotPageModel, holding the location type as a primitive int
 * and converting in both directions.
 */
package com.alibaba.android.dingtalkim.base.model;

import com.alibaba.android.dingtalkbase.utils.ConvertVoUtil;

import java.io.Serializable;

public class GetWeatherBotPageObject implements Serializable {
    private static final long serialVersionUID = 5074746783382937733L;

    /**
     * Known values for mUserLocationType.
     */
    public static final int USER_LOCATION_TYPE_IP = 1;
    public static final int USER_LOCATION_TYPE_LATLONG = 2;

    public int mUserLocationType;
    public String mUserLocation;

    public static GetWeatherBotPageObject fromIdl(GetWeatherBotPageModel model) {
        if (model == null) {
            return null;
        }
        GetWeatherBotPageObject obj = new GetWeatherBotPageObject();
        // ConvertVoUtil turns the nullable model type into a primitive int.
        obj.mUserLocationType = ConvertVoUtil.convertInteger(model.userLocationType);
        obj.mUserLocation = model.userLocation;
        return obj;
    }

    public GetWeatherBotPageModel toIdlModel() {
        GetWeatherBotPageModel model = new GetWeatherBotPageModel();
        // The int is autoboxed, so the model's type is never null, even when no type was set and
        // it is 0.
        model.userLocationType = mUserLocationType;
        model.userLocation = mUserLocation;
        return model;
    }
}
