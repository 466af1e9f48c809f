package com.alibaba.doraemon.utils;

/**
 * Told of the phone's cell signal by NetworkUtils.registerPhoneSignalChangeListener: the LTE
 * signal in dBm and its level, -1 each when it could not be read.
 */
public interface PhoneSignalListener {
    void onSignalChanged(int dbm, int level);
}
