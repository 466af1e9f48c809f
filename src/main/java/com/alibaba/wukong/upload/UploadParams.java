/*
 * Holds the settings for one upload request, set up through plain getters and setters. The
 * constructor sets defaults: no CDN, no cspace, no v2, NO_AUTH, auto start on and media id V1.
 * Numbers default to 0 and other flags to false. The two nested enums give auth types and media id
 * versions the int codes used on the wire. The deprecated cspace and v2 setters also change
 * mediaIdVersion, so whichever version setter runs last decides the media id version.
 */
package com.alibaba.wukong.upload;

import android.net.Uri;

public class UploadParams {

    public String remoteName;
    public String bucket;
    public String bizId;
    public String fileName;
    public Uri uri;
    public int priority;
    public int chunkSize;
    public boolean cspaceEnabled;
    public boolean resumable;
    public boolean compressed;
    public boolean encrypted;
    public boolean useCdn;
    public boolean autoStart;
    public boolean v2Enabled;
    public int maxRetries;
    public AuthType authType;
    public MediaIdVersion mediaIdVersion;

    /**
     * Fields not set here keep Java defaults: uri, bucket and names are null, and priority,
     * chunkSize and maxRetries are 0.
     */
    public UploadParams() {
        useCdn = false;
        cspaceEnabled = false;
        v2Enabled = false;
        authType = AuthType.NO_AUTH;
        autoStart = true;
        mediaIdVersion = MediaIdVersion.V1;
    }

    public String getRemoteName() {
        return remoteName;
    }

    public void setRemoteName(String remoteName) {
        this.remoteName = remoteName;
    }

    public String getBucket() {
        return bucket;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public int getMaxRetries() {
        return maxRetries;
    }

    public void setMaxRetries(int maxRetries) {
        this.maxRetries = maxRetries;
    }

    public String getBizId() {
        return bizId;
    }

    public void setBizId(String bizId) {
        this.bizId = bizId;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public MediaIdVersion getMediaIdVersion() {
        return mediaIdVersion;
    }

    public void setMediaIdVersion(MediaIdVersion mediaIdVersion) {
        // A null is ignored and the current version stays, so mediaIdVersion can never become null
        // through this setter.
        if (null == mediaIdVersion) {
            return;
        }
        this.mediaIdVersion = mediaIdVersion;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * Kept only for API compatibility: the getter always returns null and the setter stores
     * nothing.
     */
    @Deprecated
    public String getLegacyValue() {
        // does nothing here
        return null;
    }

    @Deprecated
    public void setLegacyValue(String legacyValue) {
        // does nothing here
    }

    public boolean isAutoStart() {
        return autoStart;
    }

    public void setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
    }

    public int getChunkSize() {
        return chunkSize;
    }

    public void setChunkSize(int chunkSize) {
        this.chunkSize = chunkSize;
    }

    public boolean isResumable() {
        return resumable;
    }

    public boolean isCompressed() {
        return compressed;
    }

    public boolean isEncrypted() {
        return encrypted;
    }

    public boolean isUseCdn() {
        return useCdn;
    }

    public void setUseCdn(boolean useCdn) {
        this.useCdn = useCdn;
    }

    @Deprecated
    public boolean isCspaceEnabled() {
        return cspaceEnabled;
    }

    @Deprecated
    public boolean isV2Enabled() {
        return v2Enabled;
    }

    /**
     * @param v2Enabled		<code>true</code> to upload through v2
     * @see #setMediaIdVersion(MediaIdVersion)
     */
    @Deprecated
    public void setV2Enabled(boolean v2Enabled) {
        this.v2Enabled = v2Enabled;
        // Only true changes the version. setV2Enabled(false) leaves the version as it was, so
        // calling setV2Enabled(true) and then setV2Enabled(false) still leaves V2 while v2Enabled
        // reads false.
        if (this.v2Enabled) {
            // here use V2 media id
            this.mediaIdVersion = MediaIdVersion.V2;
        }
    }

    public AuthType getAuthType() {
        return authType;
    }

    public void setAuthType(AuthType authType) {
        // Like setMediaIdVersion, a null is ignored, so authType keeps NO_AUTH or the last
        // non-null type.
        if (null == authType) {
            return;
        }
        this.authType = authType;
    }

    /**
     * @param cspaceEnabled		<code>true</code> to upload through cspace
     * @see #setMediaIdVersion(MediaIdVersion)
     */
    @Deprecated
    public void setCspaceEnabled(boolean cspaceEnabled) {
        this.cspaceEnabled = cspaceEnabled;
        // Overrides any earlier version choice. For example, setV2Enabled(true) and then
        // setCspaceEnabled(true) ends with CSPACE, and both flags read true.
        if (this.cspaceEnabled) {
            // here use CSPACE media id
            this.mediaIdVersion = MediaIdVersion.CSPACE;
        }
    }

    public void setResumable(boolean resumable) {
        this.resumable = resumable;
    }

    public void setCompressed(boolean compressed) {
        this.compressed = compressed;
    }

    public void setEncrypted(boolean encrypted) {
        this.encrypted = encrypted;
    }

    /**
     * The int codes are sent as the auth type. UploadTask compares them against
     * extra.getAuthType() to skip resume records for TEMP_AUTH. Code 5 is not used.
     */
    public enum AuthType {
        NO_AUTH(0), 	            // no auth for upload
        STRICT_AUTH(1),             // strict auth for upload
        ONLY_LOGIN_AUTH(2), 	    // only login auth for upload
        ONLY_INTERNAL_AUTH(3),      // only internal auth for upload
        TEMP_AUTH(4),

        /**
         * Only upload to CDN.
         */
        CDN_ONLY(6);

        public int value;

        private AuthType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Does a linear search over all constants. An unknown code, such as 5 or -1, gets null
         * rather than a default, so callers must check for null.
         */
        public static AuthType fromValue(int value) {
            AuthType[] types = AuthType.values();
            for (AuthType type : types) {
                if (type.getValue() == value) {
                    return type;
                }
            }
            return null;
        }
    }

    /**
     * Media ID version, by default, it use {@link #V1}
     */
    public enum MediaIdVersion {
        /**
         * Codes 0 to 2 in declaration order. V1 is the constructor default.
         */
        V1(0),
        /** using {@link #setCspaceEnabled(boolean)} */
        CSPACE(1),
        /** using {@link #setV2Enabled(boolean)} */
        V2(2);

        public int value;

        private MediaIdVersion(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
