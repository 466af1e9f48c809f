package com.alibaba.wukong.auth;

import com.selrovel.protocol.file.upload.FailureReason;

/**
 * An upload refused for authorisation: the upload tasks report it (code 400030) when the server
 * marks a finished upload as forbidden, through the same failure path as the uploader's own.
 */
public class AuthError extends FailureReason.Failure {
    private static final String DEFAULT_MESSAGE = "upload not permitted";

    public AuthError(int code, String message, int extra) {
        super(code, message, extra);
    }

    public static String defaultMessage() {
        return DEFAULT_MESSAGE;
    }
}
