/*
 * Failure type wrapping a byte upload's error code and message.
 */
package com.selrovel.protocol.file;

import com.selrovel.protocol.file.upload.FailureReason;

public class DataUploadError extends FailureReason.Failure {
    public DataUploadError(int code, String message) {
        super(code, message, 0);
    }
}
