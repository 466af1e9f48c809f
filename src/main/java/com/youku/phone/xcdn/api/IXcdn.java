/*
 * Constants for a download API: a buffer-size flag, option keys for per-download settings,
 * priority levels and failure status codes. @Keep stops code shrinking from removing or renaming
 * them.
 */
package com.youku.phone.xcdn.api;

import androidx.annotation.Keep;

@Keep
public interface IXcdn {

    interface XcdnFlags {
        /**
         * Equals 32, a single bit, so it can be combined with other flags by bitwise OR.
         */
        public static final int FLAG_BUFFER_SIZE = 1 << 5;
    }

    interface XcdnOptionKey {
        // 下载文件生成的MD5值
        String MD5_KEY = "md5";

        // BIZ_ID
        String BIZ_ID_KEY = "biz_id";

        // 是否支持http下载
        String SUPPORT_HTTP_KEY = "support_http";

        String USE_BACKUP_STORAGE_KEY = "use_backup_storage";

        // 下载失败重试次数
        String RETRY_COUNT_KEY = "retry_count";

        // 下载优先级
        String PRIORITY_KEY = "dwn_prio";
    }

    interface XcdnPriority {
        /**
         * Higher values mean higher priority, from 0 to 2.
         */
        public static final int PRIORITY_LOW = 0;

        public static final int PRIORITY_MEDIUM = 1;

        public static final int PRIORITY_HIGH = 2;
    }

    interface XcdnStatusCode {
        // 网络错误
        public static final int STATUS_ERROR_NETWORK = 0x7;

        // 存储错误
        public static final int STATUS_ERROR_STORAGE = 0x8;

        // 超时未下完
        public static final int STATUS_ERROR_TIMEOUT = 0x9;
    }
}
