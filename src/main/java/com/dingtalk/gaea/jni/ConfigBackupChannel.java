package com.dingtalk.gaea.jni;

/**
 * The backup (UDP) channel's settings in the engine's backup configuration (ConfigBackupSetting). The
 * callers read no member.
 */
public class ConfigBackupChannel {
}
