package com.taobao.taopai.business.module.upload;

import com.uploader.export.TaskError;

/**
 * An upload the uploader reported as failed, with its error.
 */
public class UploaderTaskException extends Exception {
    public final TaskError error;

    public UploaderTaskException(TaskError error) {
        super(String.valueOf(error));
        this.error = error;
    }
}
