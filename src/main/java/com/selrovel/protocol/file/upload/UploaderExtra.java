package com.selrovel.protocol.file.upload;

/**
 * The file uploader's parameters: the upload parameters plus the state of a file's upload that
 * UploadTask hands out (toExtra) and takes back (applyExtra) — the server's id for the file, the
 * fragments sent so far and the channel, token and callback parameter it goes with.
 */
public class UploaderExtra extends com.selrovel.protocol.upload.UploaderExtra {

    public String mediaType;
    public long resumeOffset;
    public String remoteId;
    public int fragmentSize;
    public int lastUploadedFragment = -1;
    public boolean large;
    public int priority;
    public int channel;
    public String digest;
    public String token;
    public String callbackParam;
    public boolean ready;
    public int flags;

    public static UploaderExtra cast(com.selrovel.protocol.upload.UploaderExtra extra) {
        return (UploaderExtra) extra;
    }

    public long getResumeOffset() {
        return resumeOffset;
    }

    public String getRemoteId() {
        return remoteId;
    }

    public int getFragmentSize() {
        return fragmentSize;
    }

    public int getLastUploadedFragment() {
        return lastUploadedFragment;
    }

    public boolean isLarge() {
        return large;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getChannel() {
        return channel;
    }

    public String getDigest() {
        return digest;
    }

    public String getToken() {
        return token;
    }

    public String getCallbackParam() {
        return callbackParam;
    }

    public boolean isReady() {
        return ready;
    }

    public int getRetryCount() {
        return retries;
    }

    public int getFlags() {
        return flags;
    }
}
