/*
 * Stand-in for the AMap location SDK's support layer, IDeviceInfo (the maker's location engine, not
 * served). Identity of the device and the app; implemented by
 * com.amap.location.device.DeviceInfo.
 */
package com.amap.location.support.device;

public interface IDeviceInfo {
    String[] getAppInfo();

    int getSystemVersionInt();

    String getSystemVersionString();

    String getManufacturer();

    String getBrand();

    String getDeviceMode();

    long getDeviceMacLong();

    String getDeviceMacString();

    String getTid();

    void setTid(String tid);

    String getAdCode();

    void setAdCode(String adCode);

    String getSerialNum();

    String getDiu();

    void setDiu(String diu);

    String getImsi();

    String getPackageName();

    String getOaid();

    void setOaid(String oaid);

    String getAdiu();

    void setAdiu(String adiu);
}
