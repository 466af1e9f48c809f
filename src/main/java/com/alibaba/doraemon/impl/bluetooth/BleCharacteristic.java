/*
 * Holds the UUID strings of the read, write and custom characteristics plus a
 * continued-notification flag, set through chained build methods that return this.
 * BleBluetoothServerChannel matches incoming writes against the custom UUID when it is non-null,
 * otherwise against the write UUID.
 */
package com.alibaba.doraemon.impl.bluetooth;

public class BleCharacteristic {

    private String mReadCharacteristicUUID;

    private String mWriteCharacteristicUUID;

    private String mCustomCharacteristicUUID;

    /**
     * Stays true unless buildContinuedNotification changes it.
     */
    private boolean mContinuedNotification = true;


    public String getReadCharacteristicUUID() {
        return mReadCharacteristicUUID;
    }


    public BleCharacteristic buildReadCharacteristicUUID(String readCharacteristicUUID) {
        mReadCharacteristicUUID = readCharacteristicUUID;
        return this;
    }

    public String getWriteCharacteristicUUID() {
        return mWriteCharacteristicUUID;
    }

    public BleCharacteristic buildWriteCharacteristicUUID(String writeCharacteristicUUID) {
        mWriteCharacteristicUUID = writeCharacteristicUUID;
        return this;
    }

    public String getCustomCharacteristicUUID() {
        return mCustomCharacteristicUUID;
    }

    public BleCharacteristic buildCustomCharacteristicUUID(String customCharacteristicUUID) {
        mCustomCharacteristicUUID = customCharacteristicUUID;
        return this;
    }

    public boolean isContinuedNotification() {
        return mContinuedNotification;
    }

    public BleCharacteristic buildContinuedNotification(boolean continuedNotification) {
        mContinuedNotification = continuedNotification;
        return this;
    }
}
