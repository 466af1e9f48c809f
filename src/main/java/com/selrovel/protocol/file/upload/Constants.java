/*
 * Groups the protocol's fixed values: three enums that pair each named scope, auth mode or status
 * with an int, plus the string paths, header names and numeric limits that the upload code shares.
 * In the code shown, Uploader uses StatusCode.OK.code to report a successful upload to statistics,
 * and LARGE_FILE_THRESHOLD to choose how many connections a file task opens.
 */
package com.selrovel.protocol.file.upload;

/**
 * Represents for protocol constant values
 */
public class Constants {

    public enum UploadScope {
        DEFAULT(0),
        CSPACE(1),
        AUTH(2);

        public int value;

        private UploadScope(int value) {
            this.value = value;
        }
    }

    public enum AuthMode {
        NO_AUTH(0),
        STRICT_AUTH(1),
        ONLY_LOGIN_AUTH(2),
        ONLY_INTERNAL_AUTH(3),
        TEMP_AUTH(4);

        public int value;

        private AuthMode(int value) {
            this.value = value;
        }
    }

    /**
     * Codes from 100 to 503 fall in the HTTP 1xx to 5xx ranges. NETWORK_BROKEN (600) and UNKNOWN
     * (1000) lie outside those ranges.
     */
    public static enum StatusCode {

        TRYING(100),
        PARTIAL(102),

        OK(200),                    // success

        NOT_MODIFIED(304),          // not modified

        BAD_REQUEST(400),           // bad request
        UNAUTHORIZED(401),          // unauthorized access
        FORBIDDEN(403),

        NOT_FOUND(404),

        REQUEST_TIMEOUT(408),
        SCHEDULE_CHANGE(410),

        TRY_LATER(418),             // retry later
        ILLEGAL_SYNC_STATE(420),    // illegal sync state
        REQUEST_CANCELLED(422),
        TOO_MANY_REQUESTS(429),

        INTERNAL_SERVER_ERROR(500), // server errors
        SERVICE_UNAVAILABLE(503),

        NETWORK_BROKEN(600),

        UNKNOWN(1000);

        /**
         * On success the uploader passes OK.code, which is 200, to
         * StatisticsWorker.reportFileReceived. On failure it passes the failure's own code
         * instead.
         */
        public final int code;

        private StatusCode(int code) {
            this.code = code;
        }
    }

    /**
     * Equals 500 * 1024 = 512000 bytes. uploadFileWithName opens two connections only for a task
     * flagged large whose length is strictly greater than this, so a large task of exactly 512000
     * bytes still gets one.
     */
    public static final int LARGE_FILE_THRESHOLD = 500 * 1024;//500KB

    public static final String PRE_PATH = "/up/pre";
    public static final String CI_PATH = "/up/ci";
    public static final String FRAG_PATH = "/up/frag";
    public static final String ABT_PATH = "/up/abt";
    public static final String NO_UP_ID = "-1";
    public static final String UP_ID_KEY = "upId";

    public static final String URI_HEADER = "up-uri";
    public static final String MEDIA_HEADER = "up-media";
    public static final String AUTH_MEDIA_HEADER = "up-auth-media";

    public static final String PRE_PATH_R = "/r/FileUpload/pre";
    public static final String CI_PATH_R = "/r/FileUpload/ci";
    public static final String FRAG_PATH_R = "/r/FileUpload/frag";

    public static final String UIP_KEY = "uip";

    public static final String REQ_HEADER = "up-req";

    public static final String VER_HEADER = "up-ver";
    public static final String EXPIRED_TIME_HEADER = "up-expired-time";
    public static final String CID_HEADER = "up-cid";
    public static final String MD5_HEADER = "up-md5";
    public static final String LEN_HEADER = "up-len";
    public static final String WIDTH_HEADER = "up-width";
    public static final String HEIGHT_HEADER = "up-height";

    public static final String RESP_HEADER = "up-resp";

    public static final String NET_TYPE_HEADER = "net-type";

    /**
     * Equals 2 * 1024 * 1024 = 2097152 bytes.
     */
    public static final int MAX_SINGLE_SIZE = 2 * 1024 * 1024;

    public static final int MAX_RETRY = 3;

    /**
     * Derived from MAX_RETRY, so with 3 tries it is 2, and it follows any change to MAX_RETRY.
     */
    public static final int RETRY_LIMIT = MAX_RETRY - 1;

}
