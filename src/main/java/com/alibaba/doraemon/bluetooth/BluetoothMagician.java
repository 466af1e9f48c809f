/*
 * Declares the Bluetooth facility: classic and BLE client creation by device, address or name,
 * service start and stop, device and BLE server scanning, BLE server and iBeacon advertising, and
 * beacon scanning and monitoring. Two nested classes hold scan timing. ScanPeriod keeps high, low
 * and custom sets of four periods and returns the set picked by its ScanMode; NEVER uses fixed
 * constants. QuickScanPeriod holds the short periods and recovery times used by quick scans.
 */
package com.alibaba.doraemon.bluetooth;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.alibaba.doraemon.impl.bluetooth.BleCharacteristic;
import com.alibaba.doraemon.impl.bluetooth.advertise.AdvertisingBeacon;
import com.alibaba.doraemon.impl.bluetooth.advertise.AdvertisingCallback;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.Region;

import unnamed.BluetoothStateListener;

public interface BluetoothMagician {
    /**
     * Key string of the same form as the STATISTICS key that OpusTool passes to
     * Doraemon.getArtifact.
     */
    public static final String BLUETOOTH_ARTIFACT = "BLUETOOTH";

    public boolean supportAdvertise();

    /*****
     * Switches the scan mode used to choose the scan periods.
     * @param mode the scan mode to use
     */
    public void switchScanMode(ScanPeriod.ScanMode mode);

    /**
     * Each getter checks scanMode: HIGH reads the high fields, NEVER returns the fixed NEVER
     * constants, CUSTOM reads the custom fields, and LOW or any other mode reads the low fields.
     * All values are milliseconds, as the setter comment states.
     */
    public static class ScanPeriod {
        /**
         * High defaults: in the foreground a 2000 ms scan with a 0 ms gap; in the background a
         * 2000 ms scan followed by 180000 ms, three minutes, between scans.
         */
        public static final long DEFAULT_FOREGROUND_SCAN_PERIOD = 2000L;
        public static final long DEFAULT_FOREGROUND_BETWEEN_SCAN_PERIOD = 0L;
        public static final long DEFAULT_BACKGROUND_SCAN_PERIOD = 2000L;
        public static final long DEFAULT_BACKGROUND_BETWEEN_SCAN_PERIOD = 180000L;

        /**
         * Low defaults: in the foreground a 2 s scan every 5 s gap; in the background a 10 s scan
         * with a 300000 ms, five-minute, gap.
         */
        public static final long LOW_FOREGROUND_SCAN_PERIOD = 2000L;
        public static final long LOW_FOREGROUND_BETWEEN_SCAN_PERIOD = 5000L;
        public static final long LOW_BACKGROUND_SCAN_PERIOD = 10000L;
        public static final long LOW_BACKGROUND_BETWEEN_SCAN_PERIOD = 300000L;

        /**
         * NEVER scans 1000 ms per 43200000 ms gap, twelve hours, whatever the setters have stored.
         */
        public static final long NEVER_SCAN_PERIOD = 1000L;
        public static final long NEVER_BETWEEN_SCAN_PERIOD = 43200000L;

        /**
         * A 300 ms scan with a 100 ms gap, the same values as the QuickScanPeriod defaults; no
         * ScanPeriod getter returns these.
         */
        public static final long RANGING_SCAN_PERIOD = 300L;
        public static final long RANGING_BETWEEN_SCAN_PERIOD = 100L;

        private long highForegroundScanPeriod = DEFAULT_FOREGROUND_SCAN_PERIOD;
        private long highForegroundBetweenScanPeriod = DEFAULT_FOREGROUND_BETWEEN_SCAN_PERIOD;
        private long highBackgroundScanPeriod = DEFAULT_BACKGROUND_SCAN_PERIOD;
        private long highBackgroundBetweenScanPeriod = DEFAULT_BACKGROUND_BETWEEN_SCAN_PERIOD;

        private long lowForegroundScanPeriod = LOW_FOREGROUND_SCAN_PERIOD;
        private long lowForegroundBetweenScanPeriod = LOW_FOREGROUND_BETWEEN_SCAN_PERIOD;
        private long lowBackgroundScanPeriod = LOW_BACKGROUND_SCAN_PERIOD;
        private long lowBackgroundBetweenScanPeriod = LOW_BACKGROUND_BETWEEN_SCAN_PERIOD;

        /**
         * The custom set starts equal to the high defaults and changes only through the setCustom
         * setters.
         */
        private long customForegroundScanPeriod = DEFAULT_FOREGROUND_SCAN_PERIOD;
        private long customForegroundBetweenScanPeriod = DEFAULT_FOREGROUND_BETWEEN_SCAN_PERIOD;
        private long customBackgroundScanPeriod = DEFAULT_BACKGROUND_SCAN_PERIOD;
        private long customBackgroundBetweenScanPeriod = DEFAULT_BACKGROUND_BETWEEN_SCAN_PERIOD;

        /**
         * Used until setScanMode is called with a non-null mode.
         */
        private ScanMode scanMode = ScanMode.HIGH;

        /*****
         * Sets the foreground scan period, in milliseconds, for the high and low scan modes.
         */
        public void setForegroundScanPeriod(long highforegroundScanPeriod, long lowforegroundScanPeriod) {
            this.highForegroundScanPeriod = highforegroundScanPeriod;
            this.lowForegroundScanPeriod = lowforegroundScanPeriod;
        }

        /**
         * Each paired setter writes the high slot from its first argument and the low slot from
         * its second; values are stored as given, and the custom set is untouched.
         */
        public void setForegroundBetweenScanPeriod(long highforegroundBetweenScanPeriod, long lowForegroundBetweenScanPeriod) {
            this.highForegroundBetweenScanPeriod = highforegroundBetweenScanPeriod;
            this.lowForegroundBetweenScanPeriod = lowForegroundBetweenScanPeriod;
        }

        public void setBackgroundScanPeriod(long highbackgroundScanPeriod, long lowbackgroundScanPeriod) {
            this.highBackgroundScanPeriod = highbackgroundScanPeriod;
            this.lowBackgroundScanPeriod = lowbackgroundScanPeriod;
        }

        public void setBackgroundBetweenScanPeriod(long highbackgroundBetweenScanPeriod, long lowbackgroundBetweenScanPeriod) {
            this.highBackgroundBetweenScanPeriod = highbackgroundBetweenScanPeriod;
            this.lowBackgroundBetweenScanPeriod = lowbackgroundBetweenScanPeriod;
        }

        /**
         * Custom setters take effect only while scanMode is CUSTOM.
         */
        public void setCustomForegroundScanPeriod(long customforegroundScanPeriod) {
            this.customForegroundScanPeriod = customforegroundScanPeriod;
        }

        public void setCustomForegroundBetweenScanPeriod(long customforegroundBetweenScanPeriod) {
            this.customForegroundBetweenScanPeriod = customforegroundBetweenScanPeriod;
        }

        public void setCustomBackgroundScanPeriod(long custombackgroundScanPeriod) {
            this.customBackgroundScanPeriod = custombackgroundScanPeriod;
        }

        public void setCustomBackgroundBetweenScanPeriod(long custombackgroundBetweenScanPeriod) {
            this.customBackgroundBetweenScanPeriod = custombackgroundBetweenScanPeriod;
        }

        public void setScanMode(ScanMode scanMode) {
            // A null argument is ignored, so the previous mode stays in force.
            if (scanMode != null) {
                this.scanMode = scanMode;
            }
        }

        /**
         * Example: after setScanMode(CUSTOM) and setCustomForegroundScanPeriod(500) this returns
         * 500, while under NEVER it returns 1000 no matter what was set.
         */
        public long getForegroundScanPeriod() {
            if (scanMode == ScanMode.HIGH) {
                return this.highForegroundScanPeriod;
            } else if (scanMode == ScanMode.NEVER) {
                return NEVER_SCAN_PERIOD;
            } else if (scanMode == ScanMode.CUSTOM) {
                return this.customForegroundScanPeriod;
            } else {
                return this.lowForegroundScanPeriod;
            }
        }

        /**
         * With defaults this gives 0 for HIGH, 5000 for LOW and 43200000 for NEVER.
         */
        public long getForegroundBetweenScanPeriod() {
            if (scanMode == ScanMode.HIGH) {
                return this.highForegroundBetweenScanPeriod;
            } else if (scanMode == ScanMode.NEVER) {
                return NEVER_BETWEEN_SCAN_PERIOD;
            } else if (scanMode == ScanMode.CUSTOM) {
                return this.customForegroundBetweenScanPeriod;
            } else {
                return this.lowForegroundBetweenScanPeriod;
            }
        }

        public long getBackgroundScanPeriod() {
            if (scanMode == ScanMode.HIGH) {
                return this.highBackgroundScanPeriod;
            } else if (scanMode == ScanMode.NEVER) {
                return NEVER_SCAN_PERIOD;
            } else if (scanMode == ScanMode.CUSTOM) {
                return this.customBackgroundScanPeriod;
            } else {
                return this.lowBackgroundScanPeriod;
            }
        }

        /**
         * With defaults this gives 180000 for HIGH, 300000 for LOW and 43200000 for NEVER.
         */
        public long getBackgroundBetweenScanPeriod() {
            if (scanMode == ScanMode.HIGH) {
                return this.highBackgroundBetweenScanPeriod;
            } else if (scanMode == ScanMode.NEVER) {
                return NEVER_BETWEEN_SCAN_PERIOD;
            } else if (scanMode == ScanMode.CUSTOM) {
                return this.customBackgroundBetweenScanPeriod;
            } else {
                return this.lowBackgroundBetweenScanPeriod;
            }
        }

        /**
         * Each mode carries an explicit int from 0 to 3, read through value(); it matches
         * declaration order but is stored separately from ordinal().
         */
        public enum ScanMode {
            HIGH(0), LOW(1), NEVER(2), CUSTOM(3);
            private int value;

            private ScanMode(int value) {
                this.value = value;
            }

            public int value() {
                return value;
            }
        }

        public ScanMode getScanMode() {
            return scanMode;
        }
    }

    /**
     * Takes a ScanPeriod whose mode and periods are set through the nested class above.
     */
    public void setScanPeriod(ScanPeriod scanPeriod);

    public BleCharacteristic getBleCharacteristic();


    public BleCharacteristic generateBleCharacteristic();

    public void setBleBeaconScanBackgroundMode(boolean isBackground);

    public void quickScan();

    /**
     * Starts a service for the specified tos and descriptorClass.
     */
    public <T> boolean startService(String tos, Object serviceListener, Class
            descriptorClass, BluetoothStateListener listener);

    /**
     * Counterpart of startService, keyed by the same tos and descriptor class.
     */
    public boolean stopService(String tos, Class
            descriptorClass);

    /**
     * The descriptor class also fixes the client's return type T.
     */
    public <T> T createBleClient(BluetoothDevice bluetoothDevice, String tos, Class<T> descriptorClass, BluetoothStateListener
            bluetoothStateListener);

    /**
     * connect the BLE server using the specified bluetoothDevice, tos and descriptorClass.
     */
    public <T> T createBleClient(BluetoothDevice bluetoothDevice, String tos, Class<T> descriptorClass, BluetoothStateListener
            bluetoothStateListener, Activity activity);

    /**
     * connect the BLE server using the specified bluetoothAddress, tos and descriptorClass.
     */
    public <T> T createBleClientByAddress(String bluetoothAddress, String tos, Class<T> descriptorClass, BluetoothStateListener
            bluetoothStateListener);


    /**
     * Same as the address-based overload above, with an Activity argument added.
     */
    public <T> T createBleClientByAddress(String bluetoothAddress, String tos, Class<T> descriptorClass, BluetoothStateListener
            bluetoothStateListener, Activity activity);

    /**
     * connect the server using the specified bluetoothDevice, tos and descriptorClass.
     */
    public <T> T createClient(BluetoothDevice bluetoothDevice, String tos, Class<T> descriptorClass, BluetoothStateListener
            bluetoothStateListener);

    /**
     * Same as the device-based overload above, with an Activity argument added.
     */
    public <T> T createClient(BluetoothDevice bluetoothDevice, String tos, Class<T> descriptorClass, BluetoothStateListener
            bluetoothStateListener, Activity activity);

    /**
     * connect the server using the specified bluetoothAddress, tos and descriptorClass.
     */
    public <T> T createClientByAddress(String bluetoothAddress, String tos, Class<T> descriptorClass, BluetoothStateListener
            bluetoothStateListener);

    /**
     * Same as the address-based overload above, with an Activity argument added.
     */
    public <T> T createClientByAddress(String bluetoothAddress, String tos, Class<T> descriptorClass, BluetoothStateListener
            bluetoothStateListener, Activity activity);

    /**
     * connect the server using the specified bluetoothName, tos and descriptorClass.
     */
    public <T> T createClient(String bluetoothName, String tos, Class<T> descriptorClass, BluetoothStateListener
            bluetoothStateListener);

    /**
     * Same as the name-based overload above, with an Activity argument added.
     */
    public <T> T createClient(String bluetoothName, String tos, Class<T> descriptorClass, BluetoothStateListener
            bluetoothStateListener, Activity activity);

    /**
     * Releases the specified client.
     */
    public <T> void releaseClient(T client, long serviceUUID);

    /**
     * Releases the specified client.
     */
    public <T> void releaseClient(T client);

    /**
     * Add a bluetooth device to the cache under the specified bluetoothName
     */
    public void addBuletoothName2Cache(String bluetoothName, BluetoothDevice BluetoothDevice);

    /**
     * retrieve the BluetoothDevice using specified bluetoothName
     */
    public BluetoothDevice getBluetoothNameFromeCache(String bluetoothName);

    /**
     * The listener using to handler the bluetooth scan state
     */
    public void scanBluetoothDevice(BluetoothScanListener listener);

    /**
     * Counterpart of scanBluetoothDevice, taking the same listener type.
     */
    public void stopScanBluetoothDevice(BluetoothScanListener listener);

    /**
     * The listener using to handler the BLE scan state
     */
    public void scanBleServer(String tos, BluetoothAdapter.LeScanCallback callback);

    /**
     * Counterpart of scanBleServer; takes only the callback, not the tos.
     */
    public void stopScanBleServer(BluetoothAdapter.LeScanCallback callback);

    /**
     * The callback using to handler the BLE Server startAdvertising state.
     */
    public void startBleServerAdvertising(String tos, AdvertisingBeacon advertisingBeacon, AdvertisingCallback advertisingCallback);

    /**
     * Takes no arguments, unlike startBleServerAdvertising.
     */
    public void stopBleServerAdvertising();

    /**
     * Starts IBeacon advertising
     */
    public void startIBeaconAdvertising(Beacon beacon);

    /**
     * Alternative to the Beacon overload that takes the identifier fields and power as separate
     * values.
     */
    public void startIBeaconAdvertising(String uuid, int major, int minor, int power);

    public void stopIBeaconAdvertising();

    public void scanIBeaconAdvertising(String uuid, int major, int minor, BeaconScanListener listener);

    /**
     * Repeats the uuid, major, minor and listener of scanIBeaconAdvertising.
     */
    public void stopScanIBeacon(String uuid, int major, int minor, BeaconScanListener listener);

    public void startBeaconAdvertising(Region region, BeaconMonitorListener beaconMonitorListener);

    /**
     * Repeats the region and listener of startBeaconAdvertising.
     */
    public void stopBeaconAdvertising(Region region, BeaconMonitorListener beaconMonitorListener);

    /*****
     * The listener using to handler the Ble Beacon advertising.
     */
    public void scanBleBeaconAdvertising(String uuid, int major, int minor, BleBeaconScanListener listener);

    /**
     * Repeats the uuid, major, minor and listener of scanBleBeaconAdvertising.
     */
    public void stopScanBleBeacon(String uuid, int major, int minor, BleBeaconScanListener listener);


    public void setBluetoothName(String bluetoothName);

    public void tryUnbindBeaconServiceIfNotWork();


    /**
     * Defaults are a 300 ms scan with a 100 ms gap in both foreground and background, matching the
     * RANGING constants. The two recovery times are kept as int, unlike the long periods, with
     * defaults of 10000 and 2000. Every setter stores its value as given.
     */
    public static class QuickScanPeriod {
        public static final int QUICK_SCAN_DEFAUL_RECOVERY_TIME = 10000;
        public static final int QUICK_SCAN_SCREENON_RECOVERY_TIME = 2000;
        private long foregroundScanPeriod = 300L;
        private long foregroundBetweenScanPeriod = 100L;
        private long backgroundScanPeriod = 300L;
        private long backgroundBetweenScanPeriod = 100L;
        private int recoveryTime = QUICK_SCAN_DEFAUL_RECOVERY_TIME;
        private int screenOnRecoveryTime = QUICK_SCAN_SCREENON_RECOVERY_TIME;

        public long getForegroundScanPeriod() {
            return foregroundScanPeriod;
        }

        public void setForegroundScanPeriod(long foregroundScanPeriod) {
            this.foregroundScanPeriod = foregroundScanPeriod;
        }

        public long getForegroundBetweenScanPeriod() {
            return foregroundBetweenScanPeriod;
        }

        public void setForegroundBetweenScanPeriod(long foregroundBetweenScanPeriod) {
            this.foregroundBetweenScanPeriod = foregroundBetweenScanPeriod;
        }

        public long getBackgroundScanPeriod() {
            return backgroundScanPeriod;
        }

        public void setBackgroundScanPeriod(long backgroundScanPeriod) {
            this.backgroundScanPeriod = backgroundScanPeriod;
        }

        public long getBackgroundBetweenScanPeriod() {
            return backgroundBetweenScanPeriod;
        }

        public void setBackgroundBetweenScanPeriod(long backgroundBetweenScanPeriod) {
            this.backgroundBetweenScanPeriod = backgroundBetweenScanPeriod;
        }

        public int getRecoveryTime() {
            return recoveryTime;
        }

        public void setRecoveryTime(int recoveryTime) {
            this.recoveryTime = recoveryTime;
        }

        public int getScreenOnRecoveryTime() {
            return screenOnRecoveryTime;
        }

        public void setScreenOnRecoveryTime(int screenOnRecoveryTime) {
            this.screenOnRecoveryTime = screenOnRecoveryTime;
        }
    }

    /**
     * Takes a QuickScanPeriod whose values come from its setters or defaults.
     */
    public void setQuickScanPeriod(QuickScanPeriod quickScanPeriod);
}
