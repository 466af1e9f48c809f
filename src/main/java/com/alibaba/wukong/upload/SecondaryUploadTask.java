/*
 * Upload task that sends two files as a pair: createUploader gives the task's main extra and a
 * second extra to UploaderFactory.uploadPair. Both uploads share the one listener that
 * UploadTask.start builds, so progress, success and failure come through UploadTask's handling.
 */
package com.alibaba.wukong.upload;

import com.selrovel.protocol.file.UploaderFactory;
import com.selrovel.protocol.file.upload.UploadListener;
import com.selrovel.protocol.file.upload.Uploader;
import com.selrovel.protocol.file.upload.UploaderExtra;

public class SecondaryUploadTask extends UploadTask {
    public UploaderExtra secondaryExtra;

    public SecondaryUploadTask(String uploadKey, UploaderExtra extra, UploaderExtra secondaryExtra,
                               Dispatcher2 dispatcher) {
        super(uploadKey, extra, dispatcher);
        this.secondaryExtra = secondaryExtra;
    }

    @Override
    public Uploader createUploader(UploaderExtra extra, UploadListener listener) {
        // The second extra is made unencrypted, as start() does for the main extra before it calls
        // this method. A null second extra skips this step and goes to uploadPair unchanged.
        if (secondaryExtra != null) {
            secondaryExtra.setEncrypted(false);
        }
        return UploaderFactory.uploadPair(this.extra, this.secondaryExtra, listener);
    }
}
