/*
 * Names a fixed set of upload failures, each an immutable Failure with a code, a message and an
 * extra int, shared as single instances. Some names are aliases for the very same object, so a
 * reference comparison treats, for example, INVALID_PARAMS and PARAMS_INVALID as one failure.
 */
package com.selrovel.protocol.file.upload;

/**
 * Why an upload failed: the failures the uploader reports itself, each a code and a message. Codes
 * of the transfer manager and the server arrive through subclasses (FileUploadError, DataUploadError).
 */
public class FailureReason {

    /**
     * Failure overrides neither equals nor hashCode, so two Failures with equal fields differ
     * unless they are the same instance.
     */
    public static class Failure {
        private final int code;
        private final String message;
        /**
         * Every constant defined here sets this to 0.
         */
        private final int extra;

        public Failure(int code, String message, int extra) {
            this.code = code;
            this.message = message;
            this.extra = extra;
        }

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public int getExtra() {
            return extra;
        }

        @Override
        public String toString() {
            // Prints as, for example, Failure{code=-109, message=upload canceled, extra=0}.
            return "Failure{code=" + code + ", message=" + message + ", extra=" + extra + "}";
        }
    }

    /**
     * DEFAULT (-1) and UPLOAD_FAILED (-118) share the message "upload failed", so only the code
     * tells them apart.
     */
    public static final Failure DEFAULT = new Failure(-1, "upload failed", 0);
    /**
     * The codes run from -101 to -118 with no gaps and no repeats.
     */
    public static final Failure PARAMS_EMPTY = new Failure(-101, "upload params empty", 0);
    public static final Failure PARAMS_INVALID = new Failure(-102, "upload params invalid", 0);
    /**
     * INVALID_PARAMS, FILE_NOT_EXIST and RESPONSE_NULL add no code of their own: each is the same
     * object as the constant just above it.
     */
    public static final Failure INVALID_PARAMS = PARAMS_INVALID;
    public static final Failure FILE_NOT_FOUND = new Failure(-103, "file not found", 0);
    public static final Failure FILE_NOT_EXIST = FILE_NOT_FOUND;
    public static final Failure FILE_UNREADABLE = new Failure(-104, "file unreadable", 0);
    public static final Failure ZERO_SIZE = new Failure(-105, "file size is zero", 0);
    public static final Failure FILE_COPY_FAILED = new Failure(-106, "file copy failed", 0);
    public static final Failure IO_ERROR = new Failure(-107, "io error", 0);
    public static final Failure RESUME_FAILED = new Failure(-108, "resume failed", 0);
    public static final Failure CANCELED = new Failure(-109, "upload canceled", 0);
    public static final Failure TIMEOUT = new Failure(-110, "upload timeout", 0);
    public static final Failure NO_NETWORK = new Failure(-111, "no network", 0);
    public static final Failure AUTH_FAILED = new Failure(-112, "upload auth failed", 0);
    public static final Failure RETRY_EXHAUSTED = new Failure(-113, "upload retries exhausted", 0);
    public static final Failure EMPTY_RESPONSE = new Failure(-114, "empty response", 0);
    public static final Failure RESPONSE_NULL = EMPTY_RESPONSE;
    public static final Failure INVALID_RESULT = new Failure(-115, "invalid upload result", 0);
    public static final Failure REJECTED = new Failure(-116, "upload rejected by server", 0);
    public static final Failure SERVER_ERROR = new Failure(-117, "server error", 0);
    public static final Failure UPLOAD_FAILED = new Failure(-118, "upload failed", 0);
}
