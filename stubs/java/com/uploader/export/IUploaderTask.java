package com.uploader.export;

/**
 * Stand-in for the file uploader SDK (outside code, not served): one file to upload.
 */
public interface IUploaderTask {

    String getFilePath();

}
