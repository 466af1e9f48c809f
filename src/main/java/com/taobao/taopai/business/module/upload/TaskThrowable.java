package com.taobao.taopai.business.module.upload;

/**
 * The failure of an upload task whose local video file is gone; UploadTaskManager logs it as such.
 */
public class TaskThrowable extends Exception {
}
