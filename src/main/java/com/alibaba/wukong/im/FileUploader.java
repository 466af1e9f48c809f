/*
 * Extends Uploader with upload2, which takes UploadParams and reports an UploadResponse through
 * the callback.
 */
package com.alibaba.wukong.im;

import com.alibaba.wukong.upload.UploadResponse;

/**
 * 具备文件上传功能的接口
 */
public interface FileUploader extends Uploader {
    void upload2(UploadParams uploadParams, UploadCallback<UploadResponse> cb);
}
