/*
 * Stand-in for the AMap location SDK's support layer, AmapLocationNetwork (the maker's location engine, not
 * served). A fix from the network locator, with its address and result codes.
 */
package com.amap.location.support.bean.location;

public class AmapLocationNetwork extends AmapLocation {
    private String mAdcode;
    private String mAoiname;
    private String mCity;
    private String mCitycode;
    private String mCountry;
    private String mDesc;
    private String mDistrict;
    private String mNumber;
    private String mPoiid;
    private String mProvince;
    private String mRdesc;
    private String mRoad;
    private String mStreet;
    private String mRetype;
    private String mResubtype;
    private int mLocType;
    private String mCacheType;
    private String mCoord;
    private boolean mError;
    private int mServerError;
    private String mServerTraceId;

    public AmapLocationNetwork() {
        super("network", 0, 0);
    }

    /** A fix with coordinates on the globe that was not marked as an error. */
    public boolean isCorrect() {
        return !mError && isLocationCorrect(this);
    }

    public String getAdcode() {
        return mAdcode;
    }

    public void setAdcode(String value) {
        mAdcode = value;
    }

    public String getAoiname() {
        return mAoiname;
    }

    public void setAoiname(String value) {
        mAoiname = value;
    }

    public String getCity() {
        return mCity;
    }

    public void setCity(String value) {
        mCity = value;
    }

    public String getCitycode() {
        return mCitycode;
    }

    public void setCitycode(String value) {
        mCitycode = value;
    }

    public String getCountry() {
        return mCountry;
    }

    public void setCountry(String value) {
        mCountry = value;
    }

    public String getDesc() {
        return mDesc;
    }

    public void setDesc(String value) {
        mDesc = value;
    }

    public String getDistrict() {
        return mDistrict;
    }

    public void setDistrict(String value) {
        mDistrict = value;
    }

    public String getNumber() {
        return mNumber;
    }

    public void setNumber(String value) {
        mNumber = value;
    }

    public String getPoiid() {
        return mPoiid;
    }

    public void setPoiid(String value) {
        mPoiid = value;
    }

    public String getProvince() {
        return mProvince;
    }

    public void setProvince(String value) {
        mProvince = value;
    }

    public String getRdesc() {
        return mRdesc;
    }

    public void setRdesc(String value) {
        mRdesc = value;
    }

    public String getRoad() {
        return mRoad;
    }

    public void setRoad(String value) {
        mRoad = value;
    }

    public String getStreet() {
        return mStreet;
    }

    public void setStreet(String value) {
        mStreet = value;
    }

    public String getRetype() {
        return mRetype;
    }

    public String getResubtype() {
        return mResubtype;
    }

    public int getLocType() {
        return mLocType;
    }

    public String getCacheType() {
        return mCacheType;
    }

    public void setCacheType(String value) {
        mCacheType = value;
    }

    public void setCoord(String value) {
        mCoord = value;
    }

    public void setError(boolean value) {
        mError = value;
    }

    public void setServerError(int value) {
        mServerError = value;
    }

    public void setServerTraceId(String value) {
        mServerTraceId = value;
    }
}
