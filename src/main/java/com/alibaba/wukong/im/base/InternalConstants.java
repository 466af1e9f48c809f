/*
 * Holds string and int constants for the IM SDK: trace labels, size names, event and metric keys,
 * data-source and status values, and error codes, with no logic of its own. Each member is a
 * static final compile-time constant, so other classes inline the value when compiled and must be
 * recompiled if one changes. Several names share a value, so a comparison by value cannot tell
 * them apart.
 */
package com.alibaba.wukong.im.base;

/**
 * Wukong sdk internal constants.
 */
public class InternalConstants {

    /**
     * the label of sync message
     */
    public static final String SYNC_MSG = "SyncMsg";

    /**
     * the label of send message
     */
    public static final String SEND_MSG_LABEL = "SendMsg";

    /**
     * size small
     */
    public static final String SIZE_SMALL = "Small";

    /**
     * size middle
     */
    public static final String SIZE_MIDDLE = "Middle";

    /**
     * size large
     */
    public static final String SIZE_LARGE = "Large";

    /**
     * parse conversation time out
     */
    public static final String PARSE_CONV_TIMEOUT = "ParseConvTimeOut";

    /**
     * conversation has more size
     */
    public static final String CONV_TOO_LONG2_HAS_MORE_SIZE = "ConvToolong2HasMoreSize";

    /**
     * too long2 time internal
     */
    public static final String TOO_LONG2_TIME_INTERNAL = "TooLong2TimeInternal";

    /**
     * im task schedule
     */
    public static final String IM_TASK_SCHEDULE = "IMTaskSchedule";
    public static final String DD_IM = "dd_im";
    public static final String DATA_SOURCE = "dataSource";
    /**
     * The only int among the plain values here; it equals the literal 2.
     */
    public static final int MODE_TWO = 2;
    public static final String CREATE_TYPE = "create_type";
    public static final String SYNC_STATUS = "sync_status";
    /**
     * SCOPE_ONE, TYPE_ONE and STATUS_ONE all hold "1", so a value check cannot tell which of them
     * was meant.
     */
    public static final String SCOPE_ONE = "1";
    public static final String TYPE_ONE = "1";
    public static final String STATUS_ONE = "1";
    public static final String STATUS_TWO = "2";
    /**
     * Three distinct source strings, so each can be matched exactly with equals.
     */
    public static final String RPC_SOURCE = "rpc";
    public static final String LOCAL_SOURCE = "local";
    public static final String DB_CACHE_SOURCE = "dbCache";

    public static final String CLICK_INTERACTION = "clickInteraction";

    /**
     * Shares the value Upload with UPLOAD_TAG below, just as SEND_MSG_LABEL and SEND_MSG_NAME
     * share SendMsg.
     */
    public static final String UPLOAD_TYPE_NAME = "Upload";

    public static final String CLICK_COUNT = "clickCount";

    public static final String UPLOAD_TYPE_KEY = "uploadType";

    public static final String CLICK_MSG_ID = "clickMsgId";
    /**
     * FILE_TYPE and STREAM_TYPE are lower case, unlike FILE_TAG and STREAM_TAG, so the two pairs
     * do not compare equal.
     */
    public static final String FILE_TYPE = "file";
    public static final String CLICK_STATUS = "clickStatus";
    public static final String STREAM_TYPE = "stream";

    public static final String OWNER_FLAG = "owner_flag";

    /**
     * 最后一条消息更新异常
     */
    public static final String LAST_MSG_ERROR = "last_msg_error";
    public static final String HAS_MORE = "hasMore";

    public static final String CATEGORY_CHECK_COMPENSATION = "category_check_compensation";
    public static final String CHILD_CID = "child_cid";
    public static final String REPLY_PARAMS_INVALID = "reply_params_invalid";

    public static final String LOAD_VERSION = "loadVersion";

    public static final String LOAD_FIRST_SEG = "loadFirstSeg";

    /**
     * 消息撤回
     */
    public static final String RECALL_TIME = "recall_time";

    /**
     * DB error
     */
    public static final String DB_ERR = "DBErr";

    /**
     * 拉取离线最新消息失败
     */
    public static final String FILL_LAST_MSG_NULL = "fill_last_msg_null";
    public static final String FILL_LAST_MSG_EXCEPTION = "fill_last_msg_exception";
    public static final String LAST_MSG_OUT_DATE = "last_msg_out_date";

    /**
     * 消息发送重试
     */
    public static final String MSG_RETRY_SUC_ONE = "Msg_Retry_Suc_One";
    /**
     * The retry values differ only in their suffix, and MSG_INSERT_FAIL ends in a lower-case fail,
     * so any match must respect case.
     */
    public static final String MSG_RETRY_SUC_TWO = "Msg_Retry_Suc_Two";
    public static final String MSG_RETRY_SUC_THREE = "Msg_Retry_Suc_Three";
    public static final String MSG_RETRY_FAIL = "Msg_Retry_Fail";
    public static final String MSG_INSERT_FAIL = "Msg_Insert_fail";

    public static final String LOAD_CONV_FAST_DONE_RATE = "LoadConvFastDoneRate";
    public static final String LOAD_CONV_FAST_DONE_RATE_PARALLEL
            = "LoadConvFastDoneRateParallel";

    /**
     * 错误码
     */
    public static final int ERROR_CODE_24101 = 24101;
    /**
     * Each name matches its value, and the twelve codes run without gaps from 24101 to 24112.
     */
    public static final int ERROR_CODE_24102 = 24102;
    public static final int ERROR_CODE_24103 = 24103;
    public static final int ERROR_CODE_24104 = 24104;
    public static final int ERROR_CODE_24105 = 24105;
    public static final int ERROR_CODE_24106 = 24106;
    public static final int ERROR_CODE_24107 = 24107;
    public static final int ERROR_CODE_24108 = 24108;
    public static final int ERROR_CODE_24109 = 24109;
    public static final int ERROR_CODE_24110 = 24110;
    public static final int ERROR_CODE_24111 = 24111;
    public static final int ERROR_CODE_24112 = 24112;
    /**
     * Equal to SEND_MSG_LABEL.
     */
    public static final String SEND_MSG_NAME = "SendMsg";
    public static final String FORWARD_MSG = "ForwardMsg";
    public static final String LIST_MSG = "ListMsg";
    public static final String LIST_CONV = "ListConv";
    public static final String LIST_GROUP = "ListGroup";

    /**
     * 遗漏消息补偿计数
     */
    public static final String LIST_MSG_COMPENSATE_COUNT = "list_msg_compensate_count";

    /**
     * 消息类型
     */
    public static final String MSG_TYPE = "msgType";

    /**
     * These two values are upper case with underscores, unlike the camel-case keys above.
     */
    public static final String SYNC_TOOLONG2_TIME_KEY = "SYNC_TOOLONG2_TIME";

    public static final String SYNC_LOG_NUM_KEY = "SYNC_LOG_NUM";

    public static final String LAUNCH = "Launch";

    public static final String UPLOAD_TAG = "Upload";

    public static final String FILE_TAG = "File";

    /**
     * The Upload, File and Stream tags are capitalised, unlike the lower-case type values.
     */
    public static final String STREAM_TAG = "Stream";

}
