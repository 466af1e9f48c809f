package com.selrovel.protocol.core;

/**
 * Protocol constants shared by the long-link messages: the status codes a response carries.
 */
public interface Constants {

    enum Status {

        TRYING(100),
        PARTIAL(102),

        OK(200),

        NOT_MODIFIED(304),

        BAD_REQUEST(400),
        UNAUTHORIZED(401),
        FORBIDDEN(403),
        NOT_FOUND(404),
        REQUEST_TIMEOUT(408),
        SCHEDULE_CHANGE(410),
        TRY_LATER(418),
        ILLEGAL_SYNC_STATE(420),
        REQUEST_CANCELLED(422),
        TOO_MANY_REQUESTS(429),

        INTERNAL_SERVER_ERROR(500),
        SERVICE_UNAVAILABLE(503),

        NETWORK_BROKEN(600),

        UNKNOWN(1000);

        public final int code;

        Status(int code) {
            this.code = code;
        }

        /** The status with this code; UNKNOWN for a code no status has. */
        public static Status fromCode(int code) {
            for (Status status : values()) {
                if (status.code == code) {
                    return status;
                }
            }
            return UNKNOWN;
        }
    }
}
