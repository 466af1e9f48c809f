package com.taobao.taopai.business.request.location;

import java.io.Serializable;

/**
 * The place a video is published at, as the publish options keep it: its name and address, its
 * longitude and latitude, and its area (city) code.
 */
public class LocationInfo implements Serializable {
    public String name;
    public String address;
    public String lon;
    public String lat;
    public String cityCode;
}
