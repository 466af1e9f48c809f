/*
 * Shared names and data holders for the Honor LinkTurbo kit. They cover result codes, the static
 * method names LinkTurboManager resolves by reflection, and three plain classes for QoE reports,
 * fence info and app network state, each with the Bundle keys that carry its fields.
 */
package com.alibaba.dingtalk.platformagent.honor;

import android.os.Bundle;

public interface LinkTurboConstant {

    /**
     * KitHandler treats a register result of 0 as success, and -1 is the code reported when the
     * kit is unavailable.
     */
    int SUCCESS_CODE = 0;
    int INVALID_CODE = -1;
    /**
     * These must match the kit's static method names exactly, since getMethod resolves them at
     * call time; a mismatch shows up only as a logged NoSuchMethodException.
     */
    String METHOD_GET_LINK_TURBO_VERSION = "getLinkTurboVersion";
    String METHOD_REGISTER_APP = "registerApp";
    String METHOD_GET_NETWORK_QOE = "getNetworkQoE";
    String METHOD_NOTIFY_APP_INFO = "notifyAppInfo";
    String METHOD_UNREGISTER_APP = "unregisterApp";

    /**
     * LinkTurboManager fills this from a Bundle in both getQoeInfo and KitHandler's QoE message,
     * reading only netIfaceId and qoeLevel.
     */
    class QoeInfo {
        public int netIfaceId;
        public int qoeLevel;
        public int reason;
        public Bundle extras;
        /**
         * Bundle.getInt returns 0 for a missing key, so an absent level reads as LEVEL_NONE.
         */
        public static final int LEVEL_NONE = 0;
        public static final int LEVEL_POOR = 4;
        public static final int LEVEL_GOOD = 5;
        public static final String NET_IFACE_ID = "netIfaceId";
        public static final String QOE_LEVEL = "qoeLevel";
        public static final String REASON = "reason";

        /**
         * The debug text leaves out extras.
         */
        @androidx.annotation.NonNull
        @Override
        public String toString() {
            return "QoeInfo{" +
                    "netIfaceId=" + netIfaceId +
                    ", qoeLevel=" + qoeLevel +
                    ", reason=" + reason +
                    '}';
        }
    }

    /**
     * Only KitHandler builds this; eventScene comes from the message's arg1, which is why it has
     * no key constant.
     */
    class FenceInfo {
        public int action;
        public int eventScene;
        public int estimatedInterval;
        public int estimatedLagsDuration;
        public int probability;

        public static final String ACTION = "action";
        public static final String ESTIMATED_INTERVAL = "estimatedInterval";
        public static final String ESTIMATED_LAGS_DURATION = "estimatedLagsDuration";
        public static final String PROBABILITY = "probability";

        @androidx.annotation.NonNull
        @Override
        public String toString() {
            return "FenceInfo{" +
                    "eventScene=" + eventScene +
                    ", action=" + action +
                    ", estimatedInterval=" + estimatedInterval +
                    ", estimatedLagsDuration=" + estimatedLagsDuration +
                    ", probability=" + probability +
                    '}';
        }
    }

    /**
     * Every field defaults to -1 (null for the name) to mean unset; notifyAppInfo sends only
     * fields that are 0 or more, plus a non-empty name.
     */
    class AppNetInfo {
        public int reason = -1;
        public int lagPhenomenon = -1;
        public int rate = -1;
        public int tpl = -1;
        public int tplReq = -1;
        public int lat = -1;
        public int latReq = -1;
        public int bwReqUl = -1;
        public int bwReqDl = -1;
        public int action = -1;
        public int scene = -1;
        public long lagEnd = -1;
        public long lagBegin = -1;
        public String lagDomainName = null;

        public static final String LAG_DOMAIN_NAME = "lagDomainName";
        public static final String REASON = "reason";

        public static final int STATE_IDLE = 0;
        public static final int STATE_ACTIVE = 1;
        public static final int STATE_PAUSED = 2;

        public static final String SCENE = "scene";
        public static final String ACTION = "action";
        /**
         * Keys mix casing styles and go to the kit verbatim, so they must stay exactly as written.
         */
        public static final String BW_REQ_UL = "BWREQ_UL";
        public static final String BW_REQ_DL = "BWREQ_DL";
        public static final String LAT_REQ = "LATREQ";
        public static final String LAT = "LAT";
        public static final String TPL_REQ = "TPLREQ";
        public static final String TPL = "TPL";
        public static final String RATE = "rate";
        public static final String LAG_BEGIN = "lagBegin";
        public static final String LAG_END = "lagEnd";
        public static final String LAG_PHENOMENON = "lagPhenomenon";
    }
}
