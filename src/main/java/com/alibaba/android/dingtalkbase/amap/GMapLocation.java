/*
 * A Location extended with address text and a source type. It keeps its own latitude and
 * longitude, seeded from the source location, and the overridden getters and setters use these
 * fields rather than the base values.
 */
package com.alibaba.android.dingtalkbase.amap;

import android.location.Location;
import android.os.Parcelable;

public class GMapLocation extends Location implements Parcelable, Cloneable {
    /**
     * Address parts start as empty strings, so they stay non-null unless a setter stores null.
     */
    public String country = "";
    public String address = "";
    public String locality = "";
    public String thoroughfare = "";
    /**
     * setLatitude and setLongitude change only these fields, not the coordinates the base class
     * copied in its constructor.
     */
    public double latitude = 0D;
    public double longitude = 0D;

    public int sourceType = 0;

    public GMapLocation(Location l) {
        super(l);
        this.latitude = l.getLatitude();
        this.longitude = l.getLongitude();
    }

    public String getAddress() {
        return address;
    }

    public String getLocality() {
        return locality;
    }


    public String getCountry() {
        return country;
    }


    public int getSourceType() {
        return sourceType;
    }


    public String getThoroughfare() {
        return thoroughfare;
    }


    public void setAddress(String str) {
        this.address = str;
    }


    @Override
    public double getLatitude() {
        return this.latitude;
    }


    @Override
    public double getLongitude() {
        return this.longitude;
    }


    public void setLocality(String str) {
        this.locality = str;
    }


    public void setCountry(String country) {
        this.country = country;
    }


    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }


    public void setThoroughfare(String thoroughfare) {
        this.thoroughfare = thoroughfare;
    }


    @Override
    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }


    @Override
    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }


}
