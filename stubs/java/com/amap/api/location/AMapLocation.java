/* Stand-in for the map vendor's location SDK (not served by a registry): one location result (coordinates from Android's location service, address from its geocoder) or an error. */
package com.amap.api.location;

public class AMapLocation {
    /** Result kinds of this stand-in: a fresh fix, or a cached last-known one. */
    public static final int LOCATION_TYPE_FIX = 1;
    public static final int LOCATION_TYPE_CACHE = 2;

    int errorCode;
    String errorInfo = "";
    String locationDetail;
    double latitude;
    double longitude;
    float accuracy;
    int locationType;
    String address;
    String poiName;
    String district;
    /** The administrative division code; Android's geocoder knows none, so it stays null here. */
    String adCode;
    /** The platform provider that gave the fix ("gps", "network", ...), and its speed, bearing and extras. */
    String provider;
    float speed;
    float bearing;
    android.os.Bundle extras;
    /** Country, province (admin area) and city (locality) from the geocoder. */
    String country;
    String province;
    String city;

    static AMapLocation error(int code, String info, String detail) {
        AMapLocation location = new AMapLocation();
        location.errorCode = code;
        location.errorInfo = info;
        location.locationDetail = detail;
        return location;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getLocationDetail() {
        return locationDetail;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public int getLocationType() {
        return locationType;
    }

    public String getAddress() {
        return address;
    }

    public String getPoiName() {
        return poiName;
    }

    public String getDistrict() {
        return district;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getProvider() {
        return provider;
    }

    public float getSpeed() {
        return speed;
    }

    public float getBearing() {
        return bearing;
    }

    /** The fix's extras (e.g. "satellites"); an empty bundle when the platform gave none. */
    public android.os.Bundle getExtras() {
        return extras == null ? new android.os.Bundle() : extras;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }
}
