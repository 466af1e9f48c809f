/*
 * Collects the string and integer constants shared by the sync code: topic and flag names, a
 * separator, type tags in both string and int form, a version and numeric codes. SyncAInfoManager
 * reports SYNCA as its topic, and SyncAck.isHulk tests a key equal to HULK.
 */
package com.alibaba.wukong.sync;

public class SyncConstants {
    public static final String SYNC = "sync";
    public static final String SYNCA = "synca";
    public static final String SYNCB = "syncb";
    public static final String UNIT_FO = "unitFo";
    public static final String SYNC_DEV = "syncDev";
    public static final String PARA = "para";
    public static final String FAILOVER = "failover";
    public static final String HULK = "hulk";
    public static final String FEYNMAN = "feynman";
    public static final String BIZ_UNIT_TO = "biz-unit-to";
    public static final String SEPARATOR = "$$$";
    public static final String TYPE_3 = "3";
    public static final String TYPE_4 = "4";
    public static final String TYPE_12 = "12";
    public static final int TYPE_NONE = 0;
    public static final int TYPE_A = 1;
    public static final int TYPE_B = 2;
    public static final int VERSION = 1;
    public static final int CODE_8 = 8;
    public static final int CODE_9 = 9;
    public static final int CODE_10 = 10;
}
