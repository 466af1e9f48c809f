/*
 * Collects shared literal values for the IM layer: small integers and limits, string keys,
 * error-code strings, the SDK version, and table and column name strings. Everything is a
 * compile-time constant except START_TIMESTAMP and DEBUG_ENABLED, which are mutable statics. The
 * nested holders are static classes, except IMErrorCodes, which is an inner class extending
 * WKConstants.ErrorCode so that its codes sit beside the inherited ones.
 */
package com.alibaba.wukong.im;

import com.alibaba.wukong.WKConstants;

/**
 * Internal Constants for IM
 *
 */
public class IMConstants {
	
	/**
	 * Each of these names spells out its own value, so changing a number without renaming the
	 * constant would mislead every reader of the calling code.
	 */
	public static final int ZERO_VALUE = 0;
	public static final int ONE_VALUE = 1;
	/**
	 * Same value as ONE_VALUE, so the two compare equal wherever they are mixed.
	 */
	public static final int ONE_VALUE_ALT = 1;
	public static final int TWO_VALUE = 2;
	public static final int THREE_VALUE = 3;
	public static final int TYPE_TWO = 2;
	public static final int TYPE_THREE = 3;
	public static final int TYPE_FOUR = 4;
	public static final int TYPE_SEVEN = 7;
	public static final int TYPE_EIGHT = 8;
	public static final int TYPE_NINE = 9;
	public static final int TYPE_TEN = 10;

	public static final long MIN_INTERVAL_MS = 10;
	/**
	 * These three and TRUE_VALUE all hold the text "1", so a flag written through any of them
	 * matches a String.equals check against another.
	 */
	public static final String ONE_STRING = "1";
	public static final String ONE_STRING_ALT = "1";
	public static final String TRUE_STRING = "1";
	
	/**
	 * This is 2147483646, one less than Integer.MAX_VALUE, so adding 1 to it still fits in an int
	 * without overflow.
	 */
	public static final int MAX_INT_LIMIT = 2147483646;
	/**
	 * PAGE_SIZE_990_ALT holds the same 990, and both differ from MAX_PAGE_SIZE below.
	 */
	public static final int PAGE_SIZE_990 = 990;
	public static final int PAGE_SIZE_990_ALT = 990;
	public static final int MAX_PAGE_SIZE = 100;
	/**
	 * 3000 per batch, going by the name.
	 */
	public static final int BATCH_SIZE = 3000;
	
    /**
     * Written as seconds times minutes times milliseconds per second: 60 * 5 * 1000 = 300000 ms.
     */
    public static final int TIMEOUT_MS = 60 * 5 * 1000; // 5 min
         
    /**
     * Log tag text with a "[TAG] " marker ahead of the cache name.
     */
    public static final String CONV_CACHE_TAG = "[TAG] ConvCache";
    public static final String AGG_ENTRANCE_ID = "agg_entrance_id";
        
    /**
     * The trailing underscore lets callers append a suffix to form the full key.
     */
    public static final String IS_LIST_V3_CALLED_PREFIX = "k_is_listV3_called_";    
    public static final String SEND_DOC_MESSAGE_LOCAL_MID = "send_doc_message_local_mid";    
    public static final String UPLOAD_SUPER_HUGE_IMAGE = "k_upload_super_huge_image";    
    public static final String SUPER_HUGE_IMAGE_THUMB_PATH = "k_super_huge_image_thumb_path";    
    
    /**
     * Local and server versions use separate keys so both can be stored side by side; member
     * versions have their own pair.
     */
    public static final String LOCAL_VERSION = "localVersion";
    public static final String SERVER_VERSION = "serverVersion";
    
    public static final String LOCAL_MEMBER_VERSION = "localMemberVersion";
    public static final String SERVER_MEMBER_VERSION = "serverMemberVersion";
    
    public static final String SATELLITE_MODE = "satelliteMode";
    public static final String SATELLITE_COMPRESS = "satelliteCompress";
    public static final String SATELLITE_MOCK = "satellite_mock";
    
    /**
     * String forms of a boolean, "1" and "0", for places that hold only strings.
     */
    public static final String TRUE_VALUE = "1";
    public static final String FALSE_VALUE = "0";

    public static final String CREATE_THREAD_MSG = "createThreadMsg";

    public static final String PARENT_CID = "parentCid";
    /**
     * Same text as PARENT_CID, so reads and writes through either name reach the same entry.
     */
    public static final String PARENT_CID_COPY = "parentCid";
    public static final String SRC_CONV_THREAD_DATA = "srcConvThreadData";

    public static final String SOURCE_MID = "sourceMid";
    public static final String SOURCE_SENDER_ID = "sourceSenderId";
    public static final String CONV_THREAD_ID = "convThreadId";
    public static final String CONV_THREAD_MODE = "ConvThreadMode";
    public static final String CONV_THREAD_ROOT_MSG = "convThreadRootMsg";
    public static final String CONV_THREAD_ROOT_MSG_ID = "convThreadRootMsgId";
    public static final String RECOVER_MESSAGE_FLAG = "recover_message_flag";
    public static final String DISABLE_READ_STATUS = "disableReadStatus";
    public static final String MEDIA_IDS_STATUS = "mediaIdsStatus";
    public static final String AT_ALL_NOTIFICATION_OFF = "atAllNotificationOff";
    
    public static final String FORWARD_OPERATOR_CHAIN = "forwardOperatorChain";
    
    /**
     * These keys share the "local_" prefix, which sets them apart from the unprefixed keys in this
     * class.
     */
    public static final String LOCAL_ORIGINAL_FILE_PATH = "local_k_original_file_path";
    public static final String LOCAL_ORIGINAL_FILE_LAST_MODIFIED = "local_k_original_file_last_modified";
    public static final String LOCAL_ORIGINAL_VIDEO_PATH = "local_k_original_video_download_system_path";
    public static final String LOCAL_SMALL_CACHE_PATH = "local_k_small_cache_for_huge_space_photo_path";
    public static final String LOCAL_CLEAR_MESSAGE_KEY = "local_extra_key_clear_message";

    public static final String IM_MODULE_NAME = "im";
    public static final String LOG_MODULE_NAME = "log";
    public static final String LOG_TAG = "WKLog";
    
    public static final String IMAGE_ALBUM_MAP="image_album_map";
    
    public static final String IMAGE_ALBUM="image_album";
    
    public static final String CONV_NULL_SCENE_CODE = "k_conv_null_scene_code";
       
    public static final String DING_BIZ_TYPE = "ding_biz_type";
    
    public static final String TOPIC_GROUP = "topicGroup";
    
    public static final String JOIN_GROUP_TYPE = "joinGroupType";

    public static final String CLEAR_BY = "clearBy";
    public static final String LAST_CLEAR_TIME = "lastClearTime";

    public static final String OWNER_INVITE_FREE = "ownerInviteFree";
    public static final String PROFILE_AVATAR = "profileAvatar";

    /**
     * Non-final, so any code can reassign it at runtime, and every later read sees the new value
     * rather than this literal.
     */
    public static long START_TIMESTAMP = 946656000000L;// 2000/01/01 00:00:00 (UTC+8)

    public static final String SYNC_PUSH_TYPE = "syncPushType";

    public static final String SYNC_RECEIVE_TIMESTAMP = "syncReceiveTimestamp";

    public static final String SYNC_PUSH_TIMESTAMP = "syncPushTimestamp";

    /**
     * Also non-final and false at start; it is one process-wide switch shared by every reader.
     */
    public static boolean DEBUG_ENABLED = false;
    public static final String DLP_STATUS = "dlp_status";
    public static final String MESSAGE_PREVIEW_STATUS = "messagePreviewStatus";
    public static final String SEND_BY_PREVIEW_ACTION_TIME = "sendByPreviewActionTime";
	
    /**
     * Codes here are Strings, so compare them with equals, not ==. Because this is a non-static
     * inner class, it cannot be instantiated without an IMConstants instance, but its static final
     * fields are read through the class name as usual.
     */
    public class IMErrorCodes extends WKConstants.ErrorCode {
        
        public static final String SAVE_DECRYPT_MSG_FAIL  = "SAVE_DECRYPT_MSG_FAIL";
        public static final String CODE_430101  = "430101";
        public static final String CODE_430102  = "430102";
        public static final String CODE_101020  = "101020";
        public static final String COMPRESS_FAILED  = "COMPRESS_FAILED";
        public static final String CODE_101021  = "101021";
        public static final String VIDEO_TOO_LARGE  = "VIDEO_TOO_LARGE";
        
        /**
         * Negative codes are kept as text with a leading minus, for example "-10000";
         * Integer.parseInt turns them into numbers if needed.
         */
        public static final String CODE_MINUS_10000  = "-10000";
        public static final String QUIC_UPLOAD_FAILED = "QUIC_UPLOAD_FAILED";
        public static final String CODE_MINUS_10001 = "-10001";
        public static final String MEDIA_UPLOAD_FAILED = "MEDIA_UPLOAD_FAILED";
        public static final String CODE_MINUS_10002 = "-10002";
        public static final String ALBUM_UPLOAD_FAILED = "ALBUM_UPLOAD_FAILED";
        
        public static final String CODE_400004  = "400004";
        public static final String CODE_408  = "408";
        public static final String CODE_5000002  = "5000002";
        
        public static final String CODE_40012  = "40012";
        public static final String CODE_40005  = "40005";
        public static final String CODE_40006  = "40006";
        public static final String CODE_4012058  = "4012058";
        
        public static final String FREQUENT_ERR = "FREQUENT_ERR";
        public static final String FORWARD_MSG_ERR = "FORWARD_MSG_ERR";
        public static final String CODE_130001 = "130001";
        public static final String CODE_130011 = "130011";
        public static final String CODE_130024 = "130024";
        /**
         * Holds Chinese message text rather than a code; it says the message contains
         * inappropriate content.
         */
        public static final String INAPPROPRIATE_CONTENT_MSG = "消息中包含不合适的内容";
        public static final String CODE_130003 = "130003";
        public static final String CODE_4012060 = "4012060";
        public static final String CODE_4012062 = "4012062";
        /**
         * Chinese message text, not a code; it says the user has deregistered and chatting is
         * unavailable.
         */
        public static final String USER_CANCELLED_MSG = "用户已注销，无法聊天";
        public static final String DECRYPT_FAIL = "DECRYPT_FAIL";
        public static final String CODE_130102 = "130102";
        public static final String CODE_130103 = "130103";
        public static final String CODE_130100 = "130100";
        public static final String CODE_130015 = "130015";
        public static final String CODE_130012 = "130012";
        public static final String FORBIDDEN_ERR = "FORBIDDEN_ERR";
        public static final String CODE_130101 = "130101";
        public static final String CODE_130050 = "130050";
        public static final String CODE_130047 = "130047";

    }
    
    /**
     * The display text and the integer form sit side by side with nothing linking them, so an edit
     * to one needs a matching edit to the other.
     */
    public static class VERSION {
    	
    	public static final String NAME = "3.2.0";
    	
    	public static final int CODE = 35;
    	
    }
    
    public static class ConvDBConstant {
    	
    	/**
    	 * Literal table name; anything built from it depends on this exact text.
    	 */
    	public static final String TABLE_NAME = "tbconversation";
    	
    }
    
    /**
     * Column-name literals; changing a value changes which column every query built from it names.
     */
    public static class ConvDBColumnNameConstant {
    	
    	public static final String CID = "cid";
    	public static final String OWNER_ID = "ownerId";
    	public static final String TYPE = "type";
    	public static final String BIZ_TYPE = "bizType";
    	public static final String TITLE = "title";
    	public static final String ALIAS = "alias";
    	public static final String MEMBER_COUNT = "memberCount";
    	public static final String STATUS = "status";
    	public static final String DESC = "desc";
    	public static final String GROUP_ICON_TYPE = "groupIconType";
    	public static final String GROUP_ICON = "groupIcon";
    	public static final String CREATE_AT = "createAt";
    	public static final String LAST_MODIFY = "lastModify";
    	public static final String EXT = "ext";
    	public static final String TAG = "tag";
    	public static final String TOP = "top";
    	public static final String ICON = "icon";
    	public static final String GROUP_ICON_TAG = "groupIconTag";
    	public static final String ORIGIN_TITLE = "originTitle";
    	
    }
    
    /**
     * CID, TYPE, EXT and LAST_MODIFY have the same text as the matching names in
     * ConvDBColumnNameConstant but are kept in their own holder.
     */
    public static class MsgDBColumnNameConstant {
    	
        public static final String CID = "cid";
        public static final String MID = "mid";
        public static final String SENDER_ID = "senderId";
        public static final String CREATED_AT = "createdAt";
        public static final String CONTENT = "content";
        public static final String CONTENT_TYPE = "contentType";
        public static final String CREATOR_TYPE = "creatorType";
        public static final String MESSAGE_STATUS = "messageStatus";
        public static final String RECALL = "recall";
        public static final String SHIELD_STATUS = "shieldStatus";
        public static final String LAST_MODIFY = "lastModify";
        
        public static final String TYPE = "type";
        public static final String EXT = "ext";
    }
    
    /**
     * Three distinct keys for link card data: one singular, one plural and one V2 plural; readers
     * must pick by the exact key text.
     */
    public static class Extension {
       
    	public static final String LINK_CARD_INFO = "linkCardInfo";
        public static final String LINK_CARD_INFOS = "linkCardInfos";
        public static final String LINK_CARD_INFOS_V2 = "linkCardInfosV2";
    }

    
}
