/*
 * Wraps an advertisement on/off flag and a list of AdvertisementConfigObject entries in one
 * serializable object.
 */
package com.alibaba.android.dingtalk.livebase.model;

import java.io.Serializable;
import java.util.List;

import unnamed.FieldKey;
import unnamed.SerializationOptions;

/**
 * @Description 广告信息
 */
public final class AdvertisementInfoObject implements Serializable {

    /**
    * @Description: serialVersionUID
    */
    private static final long serialVersionUID = -2850423680115271273L;

    @SerializationOptions
    @FieldKey("enableShowAdvertisement")
    public boolean enableShowAdvertisement;

    @SerializationOptions
    @FieldKey("advertisementConfigObjectList")
    public List<AdvertisementConfigObject> advertisementConfigObjectList;

    @Override
    public String toString() {
        // The list's own toString calls AdvertisementConfigObject.toString on each entry, giving
        // nested output such as {enableShowAdvertisement=true,
        // advertisementConfigObjectList=[{sceneId='a', ...}]}.
        return "{" + "enableShowAdvertisement=" + enableShowAdvertisement + ", advertisementConfigObjectList="
            + advertisementConfigObjectList + '}';
    }
}
