package com.dingtalk.gaea.jni;

/**
 * What the engine sets up (GaeaConfig.initFlag): everything, the main long link only, the file
 * channel only, or the backup channel only.
 */
public enum ConfigInitFlag {
    FLAG_INIT_ALL,
    FLAG_INIT_MAIN,
    FLAG_INIT_FILE,
    FLAG_INIT_BACKUP
}
