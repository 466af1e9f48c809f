package com.uploader.export;

/**
 * Stand-in for the file uploader SDK (outside code, not served): what a finished upload gives,
 * the uploaded file's URL and the business result text the server sent with it.
 */
public interface ITaskResult {

    String getFileUrl();

    String getBizResult();
}
