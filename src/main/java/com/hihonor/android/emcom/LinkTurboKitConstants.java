/*
 * Holds the string keys and integer codes shared by its callers as public static final fields,
 * with no state, no methods and no usable instances, since the constructor always throws. The
 * strings are field names such as "scene", "uid" or "fd" and short tags such as "TPL" or "LATREQ".
 * The integers are status values, chip and scene types, result codes and single-bit values. The
 * LINKTURBO_G_ACC_* result codes are derived by subtracting 1 to 11 from LINKTURBO_G_ACC_ERROR
 * (0), so LINKTURBO_G_ACC_SUCC is -1 and LINKTURBO_G_ACC_RULE_DOWNLOAD_DISABLED is -11. Some names
 * share a value: REASON and REASON_KEY are both "reason", ACTION and ACTION_KEY are both "action",
 * and LINKTURBO_BACKNET_FAIL equals LINKTURBO_DEFAULT_VALUE_INT at -1, so a value alone cannot
 * tell these names apart.
 */
package com.hihonor.android.emcom;

/**
 * LinkTurboKitConstants
 */
public class LinkTurboKitConstants {

    /**
     * SCENE.
     */
    public static final String SCENE = "scene";

    /**
     * SUB_SCENE.
     */
    public static final String SUB_SCENE = "subScene";

    /**
     * STATUS.
     */
    public static final String STATUS = "status";

    /**
     * CHANNEL_PARAM.
     */
    public static final String CHANNEL_PARAM = "chanelParam";

    /**
     * EXTRA.
     */
    public static final String EXTRA = "extra";
    /**
     * ACTION.
     */
    public static final String ACTION = "action";

    /**
     * QOE_LEVEL.
     */
    public static final String QOE_LEVEL = "qoeLevel";

    /**
     * ESTIMATED_INTERVAL.
     */
    public static final String ESTIMATED_INTERVAL = "estimatedInterval";

    /**
     * NET_IFACE_ID.
     */
    public static final String NET_IFACE_ID = "netIfaceId";

    /**
     * ESTIMATED_LAGS_DURATION.
     */
    public static final String ESTIMATED_LAGS_DURATION = "estimatedLagsDuration";

    /**
     * REASON.
     */
    public static final String REASON = "reason";

    /**
     * PROBABILITY.
     */
    public static final String PROBABILITY = "probability";

    /**
     * UID.
     */
    public static final String UID = "uid";

    /**
     * BOUND_IFACE.
     */
    public static final String BOUND_IFACE = "boundIface";

    /**
     * RATE.
     */
    public static final String RATE = "rate";
    /**
     * BOUND_RESULT.
     */
    public static final String BOUND_RESULT = "boundResult";

    /**
     * REASON_KEY.
     */
    public static final String REASON_KEY = "reason";

    /**
     * FD.
     */
    public static final String FD = "fd";

    /**
     * RESET_FLAG.
     */
    public static final String RESET_FLAG = "resetFlag";

    /**
     * TARGET_NET_IFACE.
     */
    public static final String TARGET_NET_IFACE = "targetNetIface";

    /**
     * LAG_PHENOMENON.
     */
    public static final String LAG_PHENOMENON = "lagPhenomenon";

    /**
     * LAG_DOMAIN_NAME.
     */
    public static final String LAG_DOMAIN_NAME = "lagDomainName";

    /**
     * LAG_BEGIN.
     */
    public static final String LAG_BEGIN = "lagBegin";

    /**
     * LAG_END.
     */
    public static final String LAG_END = "lagEnd";

    /**
     * ACC_STATUS.
     */
    public static final String ACC_STATUS = "accStatus";

    /**
     * MSG_TYPE.
     */
    public static final String MSG_TYPE = "msgType";

    /**
     * APP_RATE.
     */
    public static final String APP_RATE = "appRate";

    /**
     * TPL_TAG.
     */
    public static final String TPL_TAG = "TPL";

    /**
     * TPL_REQ_TAG.
     */
    public static final String TPL_REQ_TAG = "TPLREQ";

    /**
     * LAT_TAG.
     */
    public static final String LAT = "LAT";

    /**
     * LAT_REQ_TAG.
     */
    public static final String LAT_REQ = "LATREQ";

    /**
     * KFD_TAG.
     */
    public static final String KFD = "KFD";

    /**
     * BWREQ_DL_TAG.
     */
    public static final String BWREQ_DL = "BWREQ_DL";

    /**
     * BWREQ_UL_TAG.
     */
    public static final String BWREQ_UL = "BWREQ_UL";

    /**
     * ACTION_KEY.
     */
    public static final String ACTION_KEY = "action";

    /**
     * FD_APP_TAG.
     */
    public static final int FD_APP_TAG = 4;

    /**
     * NOT_SUPPORT_V2.
     */
    public static final int NOT_SUPPORT_V2 = 1;

    /**
     * SUPPORT_V2_SUPPORT_GOLBAL.
     */
    public static final int SUPPORT_V2_SUPPORT_GOLBAL = 2;

    /**
     * SUPPORT_V2_NOT_SUPPORT_GOLBAL.
     */
    public static final int SUPPORT_V2_NOT_SUPPORT_GOLBAL = 3;

    /**
     * CHIP_TYPE_KIRIN.
     */
    public static final int CHIP_TYPE_KIRIN = 0;

    /**
     * CHIP_TYPE_BALONG.
     */
    public static final int CHIP_TYPE_BALONG = 1;

    /**
     * CHIP_TYPE_MTK.
     */
    public static final int CHIP_TYPE_MTK = 2;

    /**
     * LINKTURBO_WIFI_AP.
     */
    public static final int LINKTURBO_WIFI_AP = 1;

    /**
     * LINKTURBO_WIFI_P2P_INFORM.
     */
    public static final int LINKTURBO_WIFI_P2P_INFORM = 2;

    /**
     * LINKTURBO_DEFAULT_VALUE_INT.
     */
    public static final int LINKTURBO_DEFAULT_VALUE_INT = -1;

    /**
     * LINKTURBO_BACKNET_SUCC.
     */
    public static final int LINKTURBO_BACKNET_SUCC = 0;

    /**
     * LINKTURBO_BACKNET_FAIL.
     */
    public static final int LINKTURBO_BACKNET_FAIL = -1;

    /**
     * Linkturbo undefined.
     */
    public static final int ACC_STATUS_UNDEFINED = 0;

    /**
     * Linkturbo ACC_STATUS_DOWN.
     */
    public static final int ACC_STATUS_DOWN = 1;

    /**
     * Linkturbo ACC_STATUS_UP.
     */
    public static final int ACC_STATUS_UP = 2;

    /**
     * Linkturbo ACC_STATUS_FULL.
     */
    public static final int ACC_STATUS_FULL = 3;

    /**
     * Linkturbo ACC_STATUS_FALLBACK.
     */
    public static final int ACC_STATUS_FALLBACK = 4;

    /**
     * Linkturbo ACC_STATUS_TRANS.
     */
    public static final int ACC_STATUS_TRANS = 5;

    /**
     * Linkturbo ACC_STATUS_TRANSMEDIA.
     */
    public static final int ACC_STATUS_TRANSMEDIA = 8;

    /**
     * LINKTURBO_G_ACC_ERROR.
     */
    public static final int LINKTURBO_G_ACC_ERROR = 0;

    /**
     * LINKTURBO_G_ACC_UNDEFINED.
     */
    public static final int LINKTURBO_G_ACC_UNDEFINED = LINKTURBO_G_ACC_ERROR;

    /**
     * LINKTURBO_G_ACC_SUCC.
     */
    public static final int LINKTURBO_G_ACC_SUCC = LINKTURBO_G_ACC_ERROR - 1;

    /**
     * LINKTURBO_G_ACC_PARAM_INVALID.
     */
    public static final int LINKTURBO_G_ACC_PARAM_INVALID = LINKTURBO_G_ACC_ERROR - 2;

    /**
     * LINKTURBO_G_ACC_MEMORY_ERROR.
     */
    public static final int LINKTURBO_G_ACC_MEMORY_ERROR = LINKTURBO_G_ACC_ERROR - 3;

    /**
     * LINKTURBO_G_ACC_ENCRYPTION_ERROR.
     */
    public static final int LINKTURBO_G_ACC_ENCRYPTION_ERROR = LINKTURBO_G_ACC_ERROR - 4;

    /**
     * LINKTURBO_G_ACC_RULE_MATCH_FAILED.
     */
    public static final int LINKTURBO_G_ACC_RULE_MATCH_FAILED = LINKTURBO_G_ACC_ERROR - 5;

    /**
     * LINKTURBO_G_ACC_FORBIDDEN.
     */
    public static final int LINKTURBO_G_ACC_FORBIDDEN = LINKTURBO_G_ACC_ERROR - 6;

    /**
     * LINKTURBO_G_ACC_NOT_SUPPORT.
     */
    public static final int LINKTURBO_G_ACC_NOT_SUPPORT = LINKTURBO_G_ACC_ERROR - 7;

    /**
     * LINKTURBO_G_ACC_INTERNAL_ERROR.
     */
    public static final int LINKTURBO_G_ACC_INTERNAL_ERROR = LINKTURBO_G_ACC_ERROR - 8;

    /**
     * LINKTURBO_G_ACC_GAME_START_NOT_HAPPEN.
     */
    public static final int LINKTURBO_G_ACC_GAME_START_NOT_HAPPEN = LINKTURBO_G_ACC_ERROR - 9;

    /**
     * LINKTURBO_G_ACC_AUTHENTICATION_FAILED.
     */
    public static final int LINKTURBO_G_ACC_AUTHENTICATION_FAILED = LINKTURBO_G_ACC_ERROR - 10;

    /**
     * LINKTURBO_G_ACC_RULE_DOWNLOAD_DISABLED.
     */
    public static final int LINKTURBO_G_ACC_RULE_DOWNLOAD_DISABLED = LINKTURBO_G_ACC_ERROR - 11;

    /**
     * LINKTURBO_G_MODE_SWITCH_ON.
     */
    public static final int LINKTURBO_G_MODE_SWITCH_ON = 1;

    /**
     * LINKTURBO_G_MODE_SWITCH_OFF.
     */
    public static final int LINKTURBO_G_MODE_SWITCH_OFF = 0;

    /**
     * LINKTURBO_SCENE_TYPE_IN_CALL.
     */
    public static final int LINKTURBO_SCENE_TYPE_IN_CALL = 0;

    /**
     * LINKTURBO_SCENE_TYPE_IDEL.
     */
    public static final int LINKTURBO_SCENE_TYPE_IDEL = 1;

    /**
     * LINKTURBO_SCENE_TYPE_VIDEOCALL.
     */
    public static final int LINKTURBO_SCENE_TYPE_VIDEOCALL = 2;

    /**
     * LINKTURBO_CALL_VIDEO_ROUTE_TYPE_HEIGH_SPEED.
     */
    public static final int LINKTURBO_CALL_VIDEO_ROUTE_TYPE_HEIGH_SPEED = 0;

    /**
     * LINKTURBO_CALL_VIDEO_ROUTE_TYPE_HEIGH_LOW_BATTERY_SPEED.
     */
    public static final int LINKTURBO_CALL_VIDEO_ROUTE_TYPE_HEIGH_LOW_BATTERY_SPEED = 1;

    /**
     * LINKTURBO_CALL_VIDEO_ROUTE_TYPE_HEIGH_QUALITY.
     */
    public static final int LINKTURBO_CALL_VIDEO_ROUTE_TYPE_HEIGH_QUALITY = 2;

    /**
     * ACTION_LVAPN_CLEAR.
     */
    public static final int ACTION_LVAPN_CLEAR = 1;

    /**
     * TPL_LVAPN_STATUS_KEEP.
     */
    public static final int TPL_LVAPN_STATUS_KEEP = 2;

    /**
     * TPL_ACC_SCENE_MIN_VALUE.
     */
    public static final int TPL_ACC_SCENE_MIN_VALUE = 1;

    /**
     * TPL_ACC_SCENE_LOL_VALUE.
     */
    public static final int TPL_ACC_SCENE_LOL_VALUE = 101;

    /**
     * TPL_ACC_SCENE_RULE_CH_VALUE.
     */
    public static final int TPL_ACC_SCENE_RULE_CH_VALUE = 102;

    /**
     * TPL_ACC_SCENE_TFBOYS_VALUE.
     */
    public static final int TPL_ACC_SCENE_TFBOYS_VALUE = 201;

    /**
     * TPL_ACC_SCENE_GOOSE_VALUE.
     */
    public static final int TPL_ACC_SCENE_GOOSE_VALUE = 301;

    /**
     * TPL_ACC_SCENE_MINE_VALUE.
     */
    public static final int TPL_ACC_SCENE_MINE_VALUE = 501;

    /**
     * TPL_SDK_VALUE_ZERO.
     */
    public static final int TPL_SDK_VALUE_ZERO = 0;

    /**
     * TPL_SDK_VALUE_ONE.
     */
    public static final int TPL_SDK_VALUE_ONE = 1;

    /**
     * TPL_SDK_VALUE_TWO.
     */
    public static final int TPL_SDK_VALUE_TWO = 2;

    /**
     * TPL_SDK_VALUE_THREE.
     */
    public static final int TPL_SDK_VALUE_THREE = 3;

    /**
     * TPL_SDK_VALUE_THREE_DOUBT.
     */
    public static final int TPL_SDK_VALUE_THREE_DOUBT = 32;

    /**
     * TPL_SDK_VALUE_TWO_GAME_TFBOYS_SPEED.
     */
    public static final int TPL_SDK_VALUE_TWO_GAME_TFBOYS_SPEED = 64;

    /**
     * TPL_SDK_VALUE_ONE_ZERO_TFBOYS_SPEED.
     */
    public static final int TPL_SDK_VALUE_ONE_ZERO_TFBOYS_SPEED = 16;

    /**
     * TPL_SDK_VALUE_FOUR.
     */
    public static final int TPL_SDK_VALUE_FOUR = 4;

    /**
     * TPL_SDK_VALUE_EIGHT.
     */
    public static final int TPL_SDK_VALUE_EIGHT = 8;

    /**
     * TPL_SDK_VALUE_ONE_ZERO_TWO_FOUR.
     */
    public static final int TPL_SDK_VALUE_ONE_ZERO_TWO_FOUR = 1024;

    /**
     * TPL_SDK_VALUE_TWO_DOODO_SPEED.
     */
    public static final int TPL_SDK_VALUE_TWO_DOODO_SPEED = 512;

    /**
     * LINKTURBO_SOLUTION_LINKTURBO_CONNECTED.
     */
    public static final int LINKTURBO_SOLUTION_LINKTURBO_CONNECTED = 131072;

    /**
     * LINKTURBO_SOLUTION_TFBOYS_SPEED.
     */
    public static final int LINKTURBO_SOLUTION_TFBOYS_SPEED = 65536;

    /**
     * LINKTURBO_SOLUTION_TFBOYS_UPLOAD_SPEED.
     */
    public static final int LINKTURBO_SOLUTION_TFBOYS_UPLOAD_SPEED = 32768;

    /**
     * LINKTURBO_SOLUTION_TFBOYS_POOR_SNR.
     */
    public static final int LINKTURBO_SOLUTION_TFBOYS_POOR_SNR = 1;

    /**
     * TPL_NETIF_INFO_KEY_INT.
     */
    public static final int TPL_NETIF_INFO_KEY_INT = 8;

    /**
     * MAC_ADD_KEY.
     */
    public static final int MAC_ADD_KEY = 16;

    /**
     * LINKTURBO_TFBOYS_RED_LEVEL.
     */
    public static final int LINKTURBO_TFBOYS_RED_LEVEL = 2;

    /**
     * LINKTURBO_TFBOYS_YELLOW_LEVEL.
     */
    public static final int LINKTURBO_TFBOYS_YELLOW_LEVEL = 3;

    /**
     * LINKTURBO_TFBOYS_GREEN_LEVEL.
     */
    public static final int LINKTURBO_TFBOYS_GREEN_LEVEL = 4;

    /**
     * LINKTURBO_TFBOYS_USE_ATP.
     */
    public static final int LINKTURBO_TFBOYS_USE_ATP = 8;

    /**
     * LINKTURBO_TFBOYS_USE_GD.
     */
    public static final int LINKTURBO_TFBOYS_USE_GD = 4;

    /**
     * LINKTURBO_DEFINE_LOCAL_PING.
     */
    public static final int LINKTURBO_DEFINE_LOCAL_PING = 1;

    /**
     * The nine *_ZERO fields, MODE through PARAM, all equal 0, so any one of them matches wherever
     * another is compared. Each is a compile-time constant, so javac copies the 0 into every class
     * that reads it, and a changed value reaches those classes only after they are recompiled.
     */
    public static final int LINKTURBO_MODE_ZERO = 0;

    public static final int LINKTURBO_TYPE_ZERO = 0;

    public static final int LINKTURBO_STATE_ZERO = 0;

    public static final int LINKTURBO_LEVEL_ZERO = 0;

    public static final int LINKTURBO_INDEX_ZERO = 0;

    public static final int LINKTURBO_RESULT_ZERO = 0;

    public static final int LINKTURBO_OPTION_ZERO = 0;

    public static final int LINKTURBO_FLAG_ZERO = 0;

    public static final int LINKTURBO_PARAM_ZERO = 0;

    /**
     * MODE_ONE, TYPE_ONE, STATE_ONE and LEVEL_ONE are all 1, the same value as named codes above
     * such as NOT_SUPPORT_V2 and LINKTURBO_WIFI_AP. A switch statement cannot use two of them as
     * case labels, because Java rejects duplicate case constants.
     */
    public static final int LINKTURBO_MODE_ONE = 1;

    public static final int LINKTURBO_TYPE_ONE = 1;

    public static final int LINKTURBO_STATE_ONE = 1;

    public static final int LINKTURBO_LEVEL_ONE = 1;

    /**
     * Both *_FOUR fields equal 4, which is also the value of TPL_SDK_VALUE_FOUR and
     * LINKTURBO_TFBOYS_USE_GD.
     */
    public static final int LINKTURBO_MODE_FOUR = 4;

    public static final int LINKTURBO_TYPE_FOUR = 4;

    /**
     * From here to FLAG_ONE_SIX_THREE_EIGHT_FOUR, each value is a single power of two: 16 is 1 <<
     * 4 and 16384 is 1 << 14. Distinct ones can therefore be OR-ed into one int and recovered with
     * AND. For example, 16 | 128 is 144, 144 & 128 is 128 (non-zero), and 144 & 32 is 0.
     */
    public static final int LINKTURBO_FLAG_SIXTEEN = 16;

    /**
     * MASK_SIXTEEN holds the same bit as FLAG_SIXTEEN, so (x & LINKTURBO_MASK_SIXTEEN) != 0 is
     * true exactly when that flag is set in x. The parentheses are needed because != binds tighter
     * than & in Java.
     */
    public static final int LINKTURBO_MASK_SIXTEEN = 16;

    /**
     * The values 32 and 64 also appear above as TPL_SDK_VALUE_THREE_DOUBT and
     * TPL_SDK_VALUE_TWO_GAME_TFBOYS_SPEED, so a bit set under one name reads back as set under the
     * other.
     */
    public static final int LINKTURBO_FLAG_THIRTY_TWO = 32;

    public static final int LINKTURBO_MASK_THIRTY_TWO = 32;

    public static final int LINKTURBO_FLAG_SIXTY_FOUR = 64;

    public static final int LINKTURBO_FLAG_ONE_TWO_EIGHT = 128;

    /**
     * MASK_ONE_TWO_EIGHT and FLAG_ONE_TWO_EIGHT are the same bit, 1 << 7, just as the SIXTEEN and
     * THIRTY_TWO pairs share theirs.
     */
    public static final int LINKTURBO_MASK_ONE_TWO_EIGHT = 128;

    /**
     * 256 is 1 << 8. The bits 512 and 1024, which lie between it and 2048, appear above as
     * TPL_SDK_VALUE_TWO_DOODO_SPEED and TPL_SDK_VALUE_ONE_ZERO_TWO_FOUR.
     */
    public static final int LINKTURBO_FLAG_TWO_FIVE_SIX = 256;

    public static final int LINKTURBO_FLAG_TWO_ZERO_FOUR_EIGHT = 2048;

    public static final int LINKTURBO_FLAG_FOUR_ZERO_NINE_SIX = 4096;

    public static final int LINKTURBO_FLAG_EIGHT_ONE_NINE_TWO = 8192;

    /**
     * 16384 is 1 << 14, one bit below LINKTURBO_SOLUTION_TFBOYS_UPLOAD_SPEED (32768, 1 << 15).
     * OR-ing every FLAG value here gives 16 + 32 + 64 + 128 + 256 + 2048 + 4096 + 8192 + 16384 =
     * 31216.
     */
    public static final int LINKTURBO_FLAG_ONE_SIX_THREE_EIGHT_FOUR = 16384;

    /**
     * 103, 104 and 105 continue the scene values 101 and 102 above (TPL_ACC_SCENE_LOL_VALUE and
     * TPL_ACC_SCENE_RULE_CH_VALUE) in the same hundred.
     */
    public static final int TPL_ACC_SCENE_VALUE_103 = 103;

    public static final int TPL_ACC_SCENE_VALUE_104 = 104;

    public static final int TPL_ACC_SCENE_VALUE_105 = 105;

    /**
     * 302 follows TPL_ACC_SCENE_GOOSE_VALUE (301) in the 300 range.
     */
    public static final int TPL_ACC_SCENE_VALUE_302 = 302;

    /**
     * 401 lies between the 301 and 302 values and TPL_ACC_SCENE_MINE_VALUE (501), and it is the
     * only scene value shown in the 400 range.
     */
    public static final int TPL_ACC_SCENE_VALUE_401 = 401;

    /**
     * -12 is one below LINKTURBO_G_ACC_RULE_DOWNLOAD_DISABLED (LINKTURBO_G_ACC_ERROR - 11 = -11),
     * but it is written as a literal. Changing LINKTURBO_G_ACC_ERROR would shift that series and
     * leave this value at -12.
     */
    public static final int TPL_SDK_VALUE_MINUS_TWELVE = -12;

    /**
     * -99 falls outside the run of result codes from 0 down to -12 and is the most negative
     * constant in this class.
     */
    public static final int TPL_SDK_VALUE_MINUS_NINETY_NINE = -99;

    /**
     * The constructor always throws a RuntimeException, so the class is usable only through its
     * static fields. Both new LinkTurboKitConstants() and any subclass constructor fail at run
     * time.
     */
    public LinkTurboKitConstants() {
        throw new RuntimeException("Stub!");
    }
}
