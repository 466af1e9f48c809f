package com.alibaba.android.mozisdk;

/**
 * The media engine a conference session runs on; every session here runs on MCS.
 */
public enum EngineType {
    Mcs
}
