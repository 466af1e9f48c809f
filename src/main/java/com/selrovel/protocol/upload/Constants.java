/*
 * Gathers the shared values of the upload protocol. These are media-id version and authorization
 * type codes as enums carrying integers, fragment and connection sizing defaults, header names and
 * request paths for upload calls, and a marker for a media id not yet assigned.
 */
package com.selrovel.protocol.upload;

public class Constants {
    public enum MediaIdVersion {
        DEFAULT(0),
        CSPACE(1),
        AUTH(2);
        int value;

        private MediaIdVersion(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Linear search over the versions; an unknown value returns null, which callers must
         * handle.
         */
        public static MediaIdVersion fromValue(int value) {
            for (MediaIdVersion _v : values()) {
                if (_v.getValue() == value) {
                    return _v;
                }
            }
            return null;
        }
    }

    /**
     * Unlike MediaIdVersion, this enum has no lookup from an int back to a constant.
     */
    public enum UpAuthType {
        NO_AUTH(0), // 默认，无鉴权
        STRICT_AUTH(1), // 严格鉴权
        ONLY_LOGIN_AUTH(2), // 登录鉴权
        ONLY_INTERNAL_AUTH(3),
        TEMP_AUTH(4);   // TEMP 鉴权

        UpAuthType(int value) {
            this.value = value;
        }

        int value;

        public int getValue() {
            return value;
        }
    }
    /**
     * 500 * 1024 = 512000 bytes per fragment.
     */
    public static final int DEFAULT_FRAG_SIZE = 500 * 1024; // 默认分包大小：500KB
    public static final int DEFAULT_CONNECTION_COUNT = 2; // 默认连接数量：2
    /**
     * 2 * 1024 * 1024 = 2097152 bytes.
     */
    public static final int LARGE_FILE_THRESHOLD = 2 * 1024 * 1024; // 大文件界限
    public static final int MAX_RETRY_COUNT = 3; // 最大重试次数
    public static final String HEADER_UP_URI = "up-uri";
    public static final String HEADER_UP_REQ = "up-req";
    public static final String HEADER_UP_MEDIA = "up-media";
    public static final String HEADER_UP_LEN = "up-len";
    public static final String HEADER_UP_EXPIRED_TIME = "up-expired-time";
    public static final String HEADER_UP_AUTH_MEDIA = "up-auth-media";
    public static final String HEADER_UP_WIDTH = "up-width";
    public static final String HEADER_UP_HEIGHT = "up-height";
    public static final String HEADER_UP_RESP = "up-resp";
    public static final String HEADER_NET_TYPE = "net-type";

    public static final String PATH_PRE_UPLOAD = "/r/FileUpload/pre";
    public static final String PATH_FRAG_UPLOAD = "/r/FileUpload/frag";
    public static final String PATH_CHECK_INTEGRITY = "/r/FileUpload/ci";
    public static final String FRAG_PATH = "/up/frag";

    /**
     * Starting mediaId of every UpFileItem until a server value is set.
     */
    public static final String UNKNOWN_MEDIA_ID = "-1";

    public static final String EMPTY_VALUE_A = "";
    public static final String EMPTY_VALUE_B = "";
    public static final String EMPTY_VALUE_D = "";
    public static final String EMPTY_VALUE_F = "";
    public static final String EMPTY_VALUE_M = "";
    public static final String EMPTY_VALUE_O = "";
    public static final String EMPTY_VALUE_Q = "";
    public static final String EMPTY_VALUE_R = "";
}
