/*
 * Plain data holder with three public boolean switches for personal backup and no logic of its
 * own.
 */
package com.alibaba.android.dingtalk.personalbase.model;

public class PersonalBackupConfig {

    public boolean enabled;

    public boolean autoBackup;

    public boolean wifiOnly;
}
