/*
 * Describes one file to upload as a flat set of public fields: two path strings, its name and
 * extension, optional in-memory bytes, mediaId and thumbMediaId, a MIME type, cid, a bizType with
 * a string-to-string bizEntity map, an MD5 string, size, width, height and four flags. The full
 * constructor assigns each argument to its field, and each getter returns its field directly, so
 * arrays and the map are shared with whoever passed or reads them.
 */
package com.dingtalk.gaea.jni;

import java.util.HashMap;

public final class GaeaUploadFile {

    public String filePath;

    public String fileOriginPath;

    public String fileName;

    public String fileExt;

    /**
     * When set, these bytes are the caller's own array; getFileData hands out the same array, so
     * writes through it change this object.
     */
    public byte[] fileData;

    public String mediaId;

    public String mimeType;

    public String thumbMediaId;

    public String cid;

    public String bizType;

    /**
     * getBizEntity returns this live map, so a caller adding or removing entries alters what this
     * object holds.
     */
    public HashMap<String,String> bizEntity;

    public String fileMd5;

    /**
     * A long, so sizes above the int limit of about 2.1 billion bytes fit, unlike the int fields
     * that follow.
     */
    public long fileSize;

    public int mediaIdVersion;

    public int authType;

    public int expireTime;

    public int width;

    public int height;

    public boolean disableCrcCheck;

    public boolean isHugeFile;

    public boolean isStreaming;

    public boolean isPrivate;

    public GaeaUploadFile(
            String filePath,
            String fileOriginPath,
            String fileName,
            String fileExt,
            byte[] fileData,
            String mediaId,
            String mimeType,
            String thumbMediaId,
            String cid,
            String bizType,
            HashMap<String,String> bizEntity,
            String fileMd5,
            long fileSize,
            int mediaIdVersion,
            int authType,
            int expireTime,
            int width,
            int height,
            boolean disableCrcCheck,
            boolean isHugeFile,
            boolean isStreaming,
            boolean isPrivate) {
        // No checks are made: a null path, a negative fileSize or width, or a mismatched fileMd5
        // is stored exactly as given.
        this.filePath = filePath;
        this.fileOriginPath = fileOriginPath;
        this.fileName = fileName;
        this.fileExt = fileExt;
        this.fileData = fileData;
        this.mediaId = mediaId;
        this.mimeType = mimeType;
        this.thumbMediaId = thumbMediaId;
        this.cid = cid;
        this.bizType = bizType;
        this.bizEntity = bizEntity;
        this.fileMd5 = fileMd5;
        this.fileSize = fileSize;
        this.mediaIdVersion = mediaIdVersion;
        this.authType = authType;
        this.expireTime = expireTime;
        this.width = width;
        this.height = height;
        this.disableCrcCheck = disableCrcCheck;
        this.isHugeFile = isHugeFile;
        this.isStreaming = isStreaming;
        this.isPrivate = isPrivate;
    }

    public int getAuthType() {
        return authType;
    }

    public HashMap<String,String> getBizEntity() {
        return bizEntity;
    }

    public String getBizType() {
        return bizType;
    }

    public String getCid() {
        return cid;
    }

    public boolean isDisableCrcCheck() {
        return disableCrcCheck;
    }

    public int getExpireTime() {
        return expireTime;
    }

    public byte[] getFileData() {
        return fileData;
    }

    public String getFileExt() {
        return fileExt;
    }

    public String getFileMd5() {
        return fileMd5;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileOriginPath() {
        return fileOriginPath;
    }

    public String getFilePath() {
        return filePath;
    }

    public long getFileSize() {
        return fileSize;
    }

    public int getHeight() {
        return height;
    }

    public boolean isHugeFile() {
        return isHugeFile;
    }

    public boolean isPrivate() {
        return isPrivate;
    }

    public boolean isStreaming() {
        return isStreaming;
    }

    public String getMediaId() {
        return mediaId;
    }

    public int getMediaIdVersion() {
        return mediaIdVersion;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getThumbMediaId() {
        return thumbMediaId;
    }

    public int getWidth() {
        return width;
    }

    @Override
    public String toString() {
        // fileData appears as the array's type and identity hash rather than its contents, and
        // bizEntity uses the map's toString, so a large upload does not flood the output.
        return "GaeaUploadFile{" +
                "filePath=" + filePath +
                ",fileOriginPath=" + fileOriginPath +
                ",fileName=" + fileName +
                ",fileExt=" + fileExt +
                ",fileData=" + fileData +
                ",mediaId=" + mediaId +
                ",mimeType=" + mimeType +
                ",thumbMediaId=" + thumbMediaId +
                ",cid=" + cid +
                ",bizType=" + bizType +
                ",bizEntity=" + bizEntity +
                ",fileMd5=" + fileMd5 +
                ",fileSize=" + fileSize +
                ",mediaIdVersion=" + mediaIdVersion +
                ",authType=" + authType +
                ",expireTime=" + expireTime +
                ",width=" + width +
                ",height=" + height +
                ",disableCrcCheck=" + disableCrcCheck +
                ",isHugeFile=" + isHugeFile +
                ",isStreaming=" + isStreaming +
                ",isPrivate=" + isPrivate +
                "}";
    }

    /**
     * Every numeric field is set to zero and every flag to false, matching Java defaults; all
     * strings, fileData and bizEntity stay null until assigned.
     */
    public GaeaUploadFile() {
        fileSize = 0L;
        mediaIdVersion = 0;
        authType = 0;
        expireTime = 0;
        width = 0;
        height = 0;
        disableCrcCheck = false;
        isHugeFile = false;
        isStreaming = false;
        isPrivate = false;
    }
}
