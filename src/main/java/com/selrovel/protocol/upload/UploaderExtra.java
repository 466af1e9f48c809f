/*
 * Collects the parameters of one upload in public fields with getters and setters: its source as
 * path or bytes, business type and id, auth and media id settings, part layout, size and
 * dimensions, plus progress and error state. The constructor takes mediaIdVersion and authType
 * from the Constants enums, while retries starts at -1. The deprecated members keep old calls
 * compiling. Some setters ignore their argument, isLegacyEnabled and isDefaultEnabled return true,
 * getDeprecatedLength returns 0, and the boolean media id version setters only move mediaIdVersion
 * one way.
 */
package com.selrovel.protocol.upload;

import unnamed.ExtraBase;

/**
 * Upload params!!!!! !!!!!!
 */
public class UploaderExtra extends ExtraBase {

    public String fileName;
    /** The file to upload (a path wins over in-memory content). */
    public String filePath;
    public byte[] content;
    public String bizType;
    public String bizId;
    public String extraTag;
    public boolean internal;
    public int authType;
    public String cacheKey;
    /**
     * Starts at -1 rather than 0 and is returned unchanged by getRetries.
     */
    public int retries = -1;
    public long fileLength;
    public int partSize;
    public int partTotal;
    /**
     * Boxed, so an unset dimension stays null rather than 0, like the Integer width and height in
     * PreRequest.
     */
    public Integer width;
    public Integer height;
    public boolean resumable;
    public String checksum;
    public String targetUri;
    public boolean cspaceEnabled = false;
    public int mediaIdVersion;
    public boolean compressed = false;
    public boolean encrypted = false;
    /**
     * Starts as an empty string, not null, so getMediaTag returns a non-null value until a caller
     * sets null.
     */
    public String mediaTag = "";
    public int progress = 0;
    public int errorCode = 0;
    /** Carried with a saved upload task (its JSON "uip", "expiredTime", "isNg", "originalPath"). */
    public int uip;
    public int expiredTime;
    public boolean ng;
    public String originalPath;

    public UploaderExtra() {
        // Takes the codes defined by the Constants enums, so both fields hold an enum-defined code
        // even if no setter is called.
        mediaIdVersion = Constants.MediaIdVersion.DEFAULT.value;
        authType = Constants.UpAuthType.NO_AUTH.value;
    }

    @Deprecated
    public boolean isAuthMediaIdVersion() {
        // True only when mediaIdVersion equals the AUTH code; getMediaIdVersion exposes the same
        // state as a plain int.
        return mediaIdVersion == Constants.MediaIdVersion.AUTH.getValue();
    }

    public boolean isInternal() {
        return internal;
    }

    @Deprecated
    public boolean isLegacyEnabled() {
        // Fixed to true; no field affects it.
        return true;
    }

    @Deprecated
    public boolean isDefaultEnabled() {
        return true;
    }

    public boolean isCspaceEnabled() {
        return cspaceEnabled;
    }

    public boolean isCompressed() {
        return compressed;
    }

    public boolean isEncrypted() {
        return encrypted;
    }

    @Deprecated
    public void setAuthMediaIdVersion(boolean authMediaIdVersion) {
        // Passing false does nothing, so this can set AUTH but never clear it; e.g. true then
        // false leaves AUTH in place.
        if(authMediaIdVersion){
            mediaIdVersion = Constants.MediaIdVersion.AUTH.getValue();
        }
    }

    public void setAuthType(int authType) {
        this.authType = authType;
    }

    public void setTargetUri(String targetUri) {
        this.targetUri = targetUri;
    }

    @Deprecated
    public void setCspaceMediaIdVersion(boolean cspaceMediaIdVersion) {
        // The same one-way rule for CSPACE; when both boolean setters are called with true, the
        // later call decides mediaIdVersion.
        if(cspaceMediaIdVersion){
            mediaIdVersion = Constants.MediaIdVersion.CSPACE.getValue();
        }
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public void setResumable(boolean resumable) {
        this.resumable = resumable;
    }

    public void setPartTotal(int partTotal) {
        this.partTotal = partTotal;
    }

    public void setContent(byte[] content) {
        this.content = content;
    }

    public void setMediaTag(String mediaTag) {
        this.mediaTag = mediaTag;
    }

    public void setBizId(String bizId) {
        this.bizId = bizId;
    }

    @Deprecated
    public void setReservedFlag(boolean reservedFlag) {
        // ignore

    }

    @Deprecated
    public void setObsoleteFlag(boolean obsoleteFlag) {
        // ignore
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setInternal(boolean internal) {
        this.internal = internal;
    }

    @Deprecated
    public void setObsoleteLength(long obsoleteLength) {
        // ignore
    }

    public void setMediaIdVersion(int mediaIdVersion) {
        // Codes that Constants.MediaIdVersion.fromValue does not map to a constant are dropped
        // without notice, and the previous version is kept.
        if (Constants.MediaIdVersion.fromValue(mediaIdVersion) == null) {
            return;
        }
        this.mediaIdVersion = mediaIdVersion;
    }

    public void setChecksum(String checkSum) {
        this.checksum = checkSum;
    }

    public void setCspaceEnabled(boolean cspaceEnabled) {
        this.cspaceEnabled = cspaceEnabled;
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    public void setCompressed(boolean compressed) {
        this.compressed = compressed;
    }

    public void setEncrypted(boolean encrypted) {
        this.encrypted = encrypted;
    }

    public void setExtraTag(String extraTag) {
        this.extraTag = extraTag;
    }

    @Deprecated
    public void setFileLength(long fileLength) {
        // Although deprecated, this still stores the value, unlike setObsoleteLength, and
        // getFileLength returns it.
        this.fileLength = fileLength;
    }

    public int getAuthType() {
        return authType;
    }

    public void setPartSize(int $partSize) {
        this.partSize = $partSize;
    }

    public String getTargetUri() {
        return targetUri;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getBizType() {
        return bizType;
    }

    public void setRetries(int retries) {
        this.retries = retries;
    }

    public int getPartTotal() {
        return partTotal;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public byte[] getContent() {
        return content;
    }

    public void setWidth(Integer width) {
        this.width = width;
    }

    public String getMediaTag() {
        return mediaTag;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getBizId() {
        return bizId;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getMediaIdVersion() {
        return mediaIdVersion;
    }

    public String getChecksum() {
        return checksum;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    @Deprecated
    public long getDeprecatedLength() {
        // Always 0, regardless of fileLength.
        return 0;
    }

    public String getExtraTag() {
        return extraTag;
    }

    @Deprecated
    public long getFileLength() {
        return fileLength;
    }

    public int getPartSize() {
        return partSize;
    }

    public String getFileName() {
        return fileName;
    }

    @Deprecated
    public boolean isCspaceMediaIdVersion() {
        // True only for the CSPACE code; this is separate from the cspaceEnabled flag, which has
        // its own setter.
        return mediaIdVersion == Constants.MediaIdVersion.CSPACE.getValue();
    }

    public int getRetries() {
        return retries;
    }

    public Integer getHeight() {
        return height;
    }

    public Integer getWidth() {
        return width;
    }

    public int getProgress() {
        return progress;
    }

    public boolean isResumable() {
        return resumable;
    }

    public String getPath() {
        // The getter for filePath is named getPath; there is no setter, so the path is set through
        // the public field.
        return filePath;
    }
}
