package com.alibaba.doraemon.impl.statistics.unify;

/**
 * Names of the full-flow statistics: the errors a flow can end with that have no server code of
 * their own (the image loader's and the photo browser's).
 */
public final class StepNames {

    private StepNames() {
    }

    public enum CustomError {
        APP_DECODE_IS_NULL("app_decode_is_null", "decoded bitmap is null"),
        DECODE_FAILED("decode_failed", "decode failed"),
        OOM("oom", "out of memory"),
        IO_EXCEPTION("io_exception", "io exception"),
        REQUEST_IS_NULL("request_is_null", "request is null"),
        FETCH_PHOTO_OBJECTS("fetch_photo_objects", "fetch photo objects failed"),
        GET_PHOTO_URL("get_photo_url", "get photo url failed");

        public final String errorCode;
        public final String errorMsg;

        CustomError(String errorCode, String errorMsg) {
            this.errorCode = errorCode;
            this.errorMsg = errorMsg;
        }

        public String getErrorCode() {
            return errorCode;
        }

        public String getErrorMsg() {
            return errorMsg;
        }
    }
}
