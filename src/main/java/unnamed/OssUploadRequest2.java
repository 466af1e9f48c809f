/*
 * Mutable holder for an OSS upload: target bucket and object key, a source given as either a local
 * path or a Uri, plus optional metadata, headers, parameters, callback URL, progress listener and
 * priority. Constructors fill bucket, key, one source and metadata through the setters, and every
 * other field keeps its default until set. Plain getters and setters read and write the public
 * fields with no validation.
 */
package unnamed;

import android.net.Uri;

import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;

import java.util.Map;

/**
 * T is bounded to this request type and types the progress listener.
 */
public class OssUploadRequest2<T extends OssUploadRequest2> extends OSSRequest {

    public String bucketName;

    public String objectKey;

    /**
     * Set only by the Uri constructors; the path constructors leave it null.
     */
    public Uri uri;

    // 本地文件路径
    public String filePath;

    public String callbackUrl;

    public ObjectMetadata metadata;

    /**
     * Defaults to 256 * 1024 = 262144; setPartSize replaces it with no range check.
     */
    public long partSize = 256 * 1024;

    public Map<String, String> headers;

    public Map<String, String> parameters;

    public ProgressListener8<T> progressCallback;

    /**
     * Boxed, so null means no priority was set.
     */
    public Integer priority;

    /**
     * Delegates with null metadata, leaving uri null.
     */
    public OssUploadRequest2(String bucket, String key, String filePath) {
        this(bucket, key, filePath, null);
    }

    public OssUploadRequest2(String bucketName, String objectKey, Uri uri) {
        this(bucketName, objectKey, uri, null);
    }

    public OssUploadRequest2(String bucket, String key, Uri uri, ObjectMetadata metadata) {
        setBucketName(bucket);
        setObjectKey(key);
        setUri(uri);
        setMetadata(metadata);
    }
    /**
     * Only filePath is set as the source here; uri stays null.
     */
    public OssUploadRequest2(String bucket, String key, String filePath, ObjectMetadata metadata) {
        setBucketName(bucket);
        setObjectKey(key);
        setFilePath(filePath);
        setMetadata(metadata);
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    /**
     * Stores the caller's map itself, so later changes to that map show through getHeaders.
     */
    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public void setParameters(Map<String, String> parameters) {
        this.parameters = parameters;
    }

    public void setMetadata(ObjectMetadata metadata) {
        this.metadata = metadata;
    }

    public void setObjectKey(String objectKey) {
        this.objectKey = objectKey;
    }

    public void setPartSize(long partSize) {
        this.partSize = partSize;
    }

    public void setProgressCallback(ProgressListener8<T> progressCallback) {
        this.progressCallback = progressCallback;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public String getBucketName() {
        return bucketName;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public Map<String, String> getParameters() {
        return parameters;
    }

    public ObjectMetadata getMetadata() {
        return metadata;
    }

    public String getObjectKey() {
        return objectKey;
    }

    public long getPartSize() {
        return partSize;
    }

    public ProgressListener8<T> getProgressCallback() {
        return progressCallback;
    }

    public Integer getPriority() {
        return priority;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getCallbackUrl() {
        return callbackUrl;
    }

    public Uri getUri() {
        return uri;
    }

}
