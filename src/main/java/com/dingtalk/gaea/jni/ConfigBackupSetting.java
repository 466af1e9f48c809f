/*
 * Groups the backup settings held in GaeaConfig.backupSetting: an int delay and a
 * ConfigBackupChannel for the UDP channel.
 */
package com.dingtalk.gaea.jni;

public final class ConfigBackupSetting {

    /**
     * 0 after the no-argument constructor, and udpChannel then stays null.
     */
    public int backupDelay = 0;

    public ConfigBackupChannel udpChannel;

    public ConfigBackupSetting() {
    }

    public ConfigBackupSetting(int backupDelay, ConfigBackupChannel udpChannel) {
        this.backupDelay = backupDelay;
        this.udpChannel = udpChannel;
    }

    public int getBackupDelay() {
        return backupDelay;
    }

    public ConfigBackupChannel getUdpChannel() {
        return udpChannel;
    }

    @Override
    public String toString() {
        return "ConfigBackupSetting{" +
                "backupDelay=" + backupDelay +
                ",udpChannel=" + udpChannel +
                '}';
    }
}
