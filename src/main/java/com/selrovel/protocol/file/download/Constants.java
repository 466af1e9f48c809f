/*
 * Holds download constants and the ErrorCode table, whose numeric code and reason string the
 * downloaders pass to listeners on failure.
 */
package com.selrovel.protocol.file.download;

public class Constants {

    public static final String FILE_DOWN_TYPE = "FileDown";

    public static final String TIME_OUT_KEY = "timeOut";

    public static enum ErrorCode {
        PARAMETER_ERROR(13020000, "PARAMETER_ERR"),
        UNKNOWN_ERROR(13020001, "UNKNOWN_ERR"),
        UNAUTHORIZED(13020005, "UNAUTHORIZED"),
        FILE_NOT_FOUND(13023000, "FILE_NOT_FOUND"),

        FILE_HANDLE_ERROR(13027000, "FILE_HANDLE_ERROR");

        public final int code;
        public final String reason;

        private ErrorCode(int code, String reason) {
            this.code = code;
            this.reason = reason;
        }

        /**
         * Overloads the enum's built-in valueOf(String) with a linear search by code. For example,
         * 13023000 returns FILE_NOT_FOUND, and an unmatched code such as 0 falls back to
         * UNKNOWN_ERROR instead of throwing.
         */
        public static ErrorCode valueOf(int code) {
            for (ErrorCode e : ErrorCode.values()) {
                if (e.code() == code) {
                    return e;
                }
            }
            return UNKNOWN_ERROR;
        }

        public int code() {
            return this.code;
        }

        public String reason() {
            return reason;
        }
    }
}
