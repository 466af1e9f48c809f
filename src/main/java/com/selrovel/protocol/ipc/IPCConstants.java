/*
 * Collects the shared IPC names: the broadcast action, a permission suffix, bundle keys, callback
 * method names, a typed client-died key and the reset frequency limits.
 */
package com.selrovel.protocol.ipc;

import unnamed.NamedKey;

public interface IPCConstants {
     String NOTIFY_ACTION = "com.selrovel.protocol.multiprocess.IPC_NOTIFY";

     String PERMISSION_SUFFIX = ".permission.IPC";

     String IPC_CALL = "ipc-call";

     String KEY_APP_UID = "app-uid";
     String KEY_TYPE = "type";
     String KEY_INFO = "info";


     String CB_NET_CHANGED = "onNetChanged";
     String CB_RESET = "onReset";
     String CB_TOKEN_INVALID = "onTokenInvalid";
     String CB_TOKEN_REQUIRED = "onTokenRequired";
     String CB_CALLBACK_DIED = "onCallbackDied";
     String CB_HEARTBEAT = "onHeartbeat";
    String CB_MODE_RESET = "onModeReset";
    String CB_GAEA_SDK_RESET = "onGaeaSdkReset";
    String CB_SERVICE_TIME_UPDATE = "onServiceTimeUpdate";
    NamedKey<Boolean> CLIENT_DIED_FLAG = NamedKey.of("client-died");

    /**
     * Each strategy pairs a counter name with limits. GaeaGrayTools, for example, reads name,
     * maxDays and maxTimes for its reset throttle.
     */
    enum FrequencyStrategy {
        STRATEGY_MULTI_RESET("multi_reset_t_and_d", 3, 2),
        STRATEGY_MULTI_IPC_INVALID_RESET("multi_ipc_invalid_t_and_d", 4, 7),
        STRATEGY_GAEA_SDK_RESET("gaea_sdk_reset_t_and_d", 1, 1),
        ;

        private String name;
        private int maxTimes;
        private int maxDays;

        /**
         * Arguments run name, maxTimes, maxDays, so STRATEGY_MULTI_RESET means 3 times and 2 days.
         * New constants must follow this order.
         */
        FrequencyStrategy(String name, int maxTimes, int maxDays) {
            this.name = name;
            this.maxTimes = maxTimes;
            this.maxDays = maxDays;
        }

        public int getMaxDays() {
            return maxDays;
        }

        public int getMaxTimes() {
            return maxTimes;
        }

        public String getName() {
            return name;
        }
    }

}
