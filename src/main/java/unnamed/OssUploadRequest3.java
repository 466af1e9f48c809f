/*
 * An OSSRequest describing one upload: a bucket name, an object key, and one data source, which is
 * a file path, an in-memory byte array, or a content Uri depending on the constructor used. Each
 * constructor sets only its own source through the setters, so the other two source fields stay
 * null. Metadata is null when a three-argument constructor is used. CRC, content length and the
 * progress listener are set afterwards through their setters. Every field is public and mutable,
 * and no setter validates its input.
 */
package unnamed;

import android.net.Uri;

import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;

public class OssUploadRequest3 extends OSSRequest {
    public String bucketName;
    /**
     * Boxed so it stays null until setCrc is called.
     */
    public Long crc;
    public ObjectMetadata metadata;
    public String objectKey;
    /**
     * Stays 0 until setContentLength is called; no constructor sets it.
     */
    public long contentLength;
    /**
     * Stays null until setProgressCallback is called.
     */
    public ProgressListener8<OssUploadRequest3> progressCallback;
    public byte[] uploadData;
    public String uploadFilePath;
    public Uri uploadUri;

    public OssUploadRequest3(String bucketName, String objectKey, String uploadFilePath) {
        // Delegates with null metadata; the byte-array and Uri forms below do the same.
        this(bucketName, objectKey, uploadFilePath, null);
    }

    public OssUploadRequest3(String bucketName, String objectKey, String uploadFilePath, ObjectMetadata metadata) {
        setBucketName(bucketName);
        setObjectKey(objectKey);
        setUploadFilePath(uploadFilePath);
        setMetadata(metadata);
    }

    public OssUploadRequest3(String bucketName, String objectKey, byte[] uploadData) {
        this(bucketName, objectKey, uploadData, null);
    }

    public OssUploadRequest3(String bucketName, String objectKey, byte[] uploadData, ObjectMetadata metadata) {
        setBucketName(bucketName);
        setObjectKey(objectKey);
        setUploadData(uploadData);
        setMetadata(metadata);
    }

    public OssUploadRequest3(String bucketName, String objectKey, Uri uploadUri) {
        this(bucketName, objectKey, uploadUri, null);
    }

    public OssUploadRequest3(String bucketName, String objectKey, Uri uploadUri, ObjectMetadata metadata) {
        setBucketName(bucketName);
        setObjectKey(objectKey);
        setUploadUri(uploadUri);
        setMetadata(metadata);
    }

    public String getBucketName() {
        return this.bucketName;
    }

    public Long getCrc() {
        return this.crc;
    }

    public ObjectMetadata getMetadata() {
        return this.metadata;
    }

    public String getObjectKey() {
        return this.objectKey;
    }

    public long getContentLength() {
        return this.contentLength;
    }

    public ProgressListener8<OssUploadRequest3> getProgressCallback() {
        return this.progressCallback;
    }

    public byte[] getUploadData() {
        return this.uploadData;
    }

    public String getUploadFilePath() {
        return this.uploadFilePath;
    }

    public Uri getUploadUri() {
        return this.uploadUri;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public void setCrc(Long crc) {
        this.crc = crc;
    }

    public void setMetadata(ObjectMetadata metadata) {
        this.metadata = metadata;
    }

    public void setObjectKey(String objectKey) {
        this.objectKey = objectKey;
    }

    public void setContentLength(long contentLength) {
        this.contentLength = contentLength;
    }

    public void setProgressCallback(ProgressListener8<OssUploadRequest3> progressCallback) {
        this.progressCallback = progressCallback;
    }

    /**
     * Stores the caller's array itself, so later changes to that array change the data being
     * uploaded.
     */
    public void setUploadData(byte[] uploadData) {
        this.uploadData = uploadData;
    }

    public void setUploadFilePath(String uploadFilePath) {
        this.uploadFilePath = uploadFilePath;
    }

    public void setUploadUri(Uri uploadUri) {
        this.uploadUri = uploadUri;
    }
}
