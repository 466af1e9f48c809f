/*
 * Process-wide constants and mutable settings shared by the protocol code: resolver URLs and
 * formats, timeouts and intervals in milliseconds, size limits in bytes, retry counts, error codes
 * and connection state codes. The final fields are fixed at compile time or in the static block.
 * The public non-final statics are global switches that any code may reassign at runtime. The
 * static block gives them their starting values.
 */
package com.selrovel.protocol;

import com.selrovel.protocol.android.log.TraceLogger;

public class Config {
    public static String OS_TYPE = "android";
    public static String OS_NAME = "Android";
    /**
     * Declared final without an initializer, so the static block must assign it exactly once.
     */
    public static final String SDK_VERSION;
    public static String HOME_URL = "https://www.service.example/";
    public static final long SIX_HUNDRED_MS = 600L;
    public static final long SECOND_MS = 1000L;
    /**
     * 10485760 = 10 × 1024 × 1024 bytes.
     */
    public static final long MAX_FILE_SIZE = 10485760L;
    /**
     * 524288 = 512 × 1024 bytes; DEFAULT_CHUNK_SIZE reuses the same value.
     */
    public static final int MAX_CHUNK_SIZE = 524288;
    public static final int DEFAULT_CHUNK_SIZE = MAX_CHUNK_SIZE;
    public static final int PRIORITY_NORMAL = 3;
    public static final int PRIORITY_HIGH = 3;
    public static final int PRIORITY_LOW = 3;
    public static final String RESOLVER_HOST = "https://resolver.service.example";
    public static final String AIDNS_PATH = "/aidns";
    @Deprecated
    public static final String LEGACY_ALFA_URL_FORMAT = "https://vip.service.example/alfa?sdkver=%s&vhost=%s&dver=%s&os=android&uid=%s&%s";
    /**
     * Five %s slots in order: SDK version, vhost, dver, uid, then a trailing block of extra query
     * parameters.
     */
    public static final String ALFA_PATH_FORMAT = "/alfa?sdkver=%s&vhost=%s&dver=%s&os=android&uid=%s&%s";
    /**
     * Concatenated at compile time, giving RESOLVER_HOST followed by the /alfa path and its five
     * format slots.
     */
    public static final String ALFA_URL_FORMAT = RESOLVER_HOST + ALFA_PATH_FORMAT;
    public static final String AIDNS_URL = RESOLVER_HOST + AIDNS_PATH;
    public static final int MAX_DNS_RETRIES = 4;
    public static final long CACHE_EXPIRY_MS = 20000L;
    public static final int PING_TIMEOUT_MS = 5000;
    public static final long KEEPALIVE_INTERVAL_MS = 60000L;
    public static final long DEVICE_TIMEOUT_MS = 120000L;
    public static final long POLL_INTERVAL_MS = 3000L;
    public static final int READ_TIMEOUT_MS = 15000;
    public static final int WRITE_TIMEOUT_MS = 10000;
    public static final int CONNECT_TIMEOUT_MS = 10000;
    public static final int LOGIN_TIMEOUT_MS = 10000;
    public static final long IDLE_TIMEOUT_MS = 10000L;
    public static final long ONE_SECOND_INTERVAL_MS = 1000L;
    public static final long SHORT_DELAY_MS = 500L;
    public static final long RETRY_DELAY_MS = 1500L;
    public static final int MAX_RETRIES = 4;
    public static final int MAX_SOCKET_RETRIES = 5;
    public static final long TOKEN_LIFETIME_MS = 180000L;
    public static final long HEARTBEAT_TIMEOUT_MS = 20000L;
    /**
     * 5400000 ms is 90 minutes; it is declared int, unlike most other durations here, which are
     * long.
     */
    public static final int SESSION_LIFETIME_MS = 5400000;
    public static final int LARGE_BUFFER_SIZE = 600000;
    public static final long TEN_MINUTES_MS = 600000L;
    public static final int MAX_CONCURRENT_REQUESTS = 2;
    public static final int SMALL_BUFFER_SIZE = 4000;
    public static final int SMALL_TIMEOUT_MS = 10000;
    public static final long TWO_MINUTES_MS = 120000L;
    public static final long SYNC_INTERVAL_MS = 300000L;
    public static final int ONE_MINUTE_MS = 60000;
    /**
     * 1048576 = 1024 × 1024 bytes; MAX_MESSAGE_SIZE is defined as the same value.
     */
    public static final int MAX_BUFFER_SIZE = 1048576;
    public static final int MAX_MESSAGE_SIZE = MAX_BUFFER_SIZE;
    public static final int MAX_RECONNECT_ATTEMPTS = 100;
    public static final long HALF_MINUTE_MS = 30000L;
    public static final int SHORT_TIMEOUT_MS = 2000;
    public static final int SHORT_INTERVAL_MS = 2000;
    public static final int REQUEST_TIMEOUT_MS = 15000;
    public static final int MAX_THREADS = 4;
    public static final int ERROR_CODE_NETWORK = 40961;
    public static final int ERROR_CODE_SERVER = 40982;
    public static final int ERROR_CODE_AUTH = 40968;
    public static final int ERROR_CODE_TIMEOUT = 40996;
    /**
     * Connection state codes run 0 to 3 from idle through closing.
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_CONNECTING = 1;
    public static final int STATE_CONNECTED = 2;
    public static final int STATE_CLOSING = 3;
    /**
     * The fields from here down are mutable runtime settings; their starting values come from the
     * static block below.
     */
    public static TraceLogger.Level LOG_LEVEL;
    public static boolean DEBUG_ENABLED;
    public static boolean LOG_ENABLED;
    public static String ENV_NAME;
    public static String USER_TAG;
    public static String DEVICE_TAG;
    public static String APP_TAG;
    public static int BUFFER_LIMIT;
    /**
     * These three flags are volatile, so a write on one thread is seen by readers on others
     * without locking.
     */
    public static volatile boolean IS_TEST_MODE;
    public static volatile boolean IS_CACHE_ENABLED;
    public static volatile boolean IS_PROXY_ENABLED;

    static {
        SDK_VERSION = "5.0.8.57";
        LOG_LEVEL = TraceLogger.Level.INFO;
        DEBUG_ENABLED = false;
        LOG_ENABLED = true;
        ENV_NAME = "";
        USER_TAG = "";
        DEVICE_TAG = "";
        APP_TAG = "";
        // 153600 = 150 × 1024.
        BUFFER_LIMIT = 153600;
        IS_TEST_MODE = false;
        IS_CACHE_ENABLED = true;
        IS_PROXY_ENABLED = false;
    }
}
