/*
 * Holds the Bluetooth module's constants: the descriptor UUID and, in Config, the switch keys used
 * to look up BLE settings. BetterBleServiceImpl reads KEY_SCAN_ANALYSE_DELAY to set its scan
 * timeout.
 */
package com.alibaba.android.dingtalk.common.device.bluetooth;

public class Constants {
    /**
     * The standard Bluetooth Client Characteristic Configuration descriptor UUID, the descriptor
     * written to turn characteristic notifications or indications on or off.
     */
    public static final String CLIENT_CHARACTERISTIC_CONFIG = "00002902-0000-1000-8000-00805f9b34fb";

    /**
     * Each value is the name the setting is looked up under, so changing a string points lookups
     * at a different setting.
     */
    public static class Config {

        /**
         * Keys declared without final can be reassigned at run time and are not compile-time
         * constants. The final keys below are inlined into calling classes, so changing one
         * requires recompiling those callers.
         */
        public static String KEY_ENABLE_SYSTEM_FILTER = "fix_230105_ble_enable_system_filter_android";
        public static String KEY_CONNECTION_INTERVAL = "fix_230105_ble_connection_interval_android";
        public static String KEY_SUPERVISION_TIMEOUT = "fix_230105_ble_supervision_timeout_android";
        public static String KEY_CONNECT_RETRY_COUNT = "fix_230105_ble_connect_retry_count_android";

        public static String KEY_CONNECTION_HIGH_PRIORITY = "fix_230105_ble_connection_high_priority_android";
        public static String KEY_ENABLE_CONNECTION_BR_EDR = "fix_230105_ble_enable_connection_br_edr_android";

        public static String KEY_DISCOVER_SERVICES_RETRY_COUNT = "fix_230105_ble_discover_services_retry_count_android";
        public static String KEY_DISCOVER_SERVICES_INTERVAL = "fix_230105_ble_discover_services_interval_android";

        public static String KEY_ENABLE_FIRST_DISCOVER_DELAY = "fix_230105_ble_enable_first_discover_delay_android";

        public static String KEY_CHECK_GPS = "fix_230105_ble_check_gps_android";

        public static String KEY_DISCONNECT_DELAY = "fix_230105_ble_disconnect_delay_android";

        public static String KEY_ENABLE_MONITOR = "fix_230105_ble_enable_monitor_android";

        /**
         * 连接优化配置
         */
        public static final String KEY_CONNECTION_OPTIMIZE = "fix_230105_ta_ble_connection_optimize_android";

        /**
         * 传输优化配置
         */
        public static final String KEY_TRANSPORT_OPTIMIZE = "fix_230105_ta_ble_transport_optimize_android";

        /**
         * 总开关
         */
        public static final String KEY_BLUETOOTH_SUPPORT = "fix_230105_ta_bluetooth_support_android";

        /**
         * Ble是否刷新
         */
        public static final String KEY_ENABLE_REFRESH = "fix_230105_ta_ble_enable_refresh_android";

        /**
         * 扫描优化配置
         */
        public static final String KEY_SCAN_OPTIMIZE = "fix_230105_ta_ble_scan_optimize_android";

        /**
         * 是否disableState
         */
        public static final String KEY_DISABLE_CHECK_STATE = "fix_230105_ta_ble_disable_check_state_android";

        /**
         * scan.analyse延时时间
         */
        public static final String KEY_SCAN_ANALYSE_DELAY = "fix_230105_ta_ble_scan_analyse_delay_android";
    }
}
