/*
 * Stand-in for the AMap location SDK's support layer, IPlatformStatus (the maker's location engine, not
 * served). Clock, storage, battery and class-loading facts of the device; implemented by
 * com.amap.location.platform.PhonePlatformStatus.
 */
package com.amap.location.support.common;

public interface IPlatformStatus {
    long getCurrentTimeMillis();

    void setCurrentTimeMillis(long time);

    long getElapsedRealtime();

    void setElapsedRealtime(long time);

    long getSdcardAvailableSpace();

    long getSystemAvailableSpace();

    boolean isExternalStorageWritable();

    String getPrimaryCpuAbi();

    String getNativeLibraryDir();

    int getBatteryPropertyCapacity();

    void registerReceiver(IBroadcastListener listener);

    void unregisterReceiver(IBroadcastListener listener);

    boolean releaseAssetsFile(String srcPath, String tostorePath);

    ClassLoader getDexClassLoader(String dexPath, String optimizedDirectory, String librarySearchPath, ClassLoader parent);

    ClassLoader getPathClassLoader();
}
