package com.uploader.export;

/**
 * Stand-in for the file uploader SDK (outside code, not served): why an upload failed, as a code
 * and a message.
 */
public class TaskError {
    public final String code;
    public final String info;

    public TaskError(String code, String info) {
        this.code = code;
        this.info = info;
    }

    @Override
    public String toString() {
        return code + ": " + info;
    }
}
