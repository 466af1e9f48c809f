/*
 * Describes one upload to an OSS bucket: the bucket name, the object key and optional object
 * metadata. The constructor chosen sets one data source: a file path, an in-memory byte array or a
 * content Uri. The other two sources stay null unless a setter fills them. Callback params,
 * callback vars, a progress callback and a cancellation token are set afterwards through setters.
 * Every setter stores the given reference as is, with no copying or validation.
 */
package unnamed;

import android.net.Uri;

import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;

import java.util.Map;

public class OssUploadRequest extends OSSRequest {
    public String bucketName;
    public CancellationToken cancellationToken;
    public Map<String, String> callbackParams;
    public Map<String, String> callbackVars;
    public String filePath;
    public ObjectMetadata metadata;
    public String objectKey;
    public UploadProgressCallback<OssUploadRequest> progressCallback;
    public byte[] uploadData;
    public Uri uploadUri;

    /**
     * File-path form. uploadData and uploadUri stay null. metadata may be null, as the
     * three-argument overload passes it.
     */
    public OssUploadRequest(String str, String str2, String str3, ObjectMetadata objectMetadata) {
        setBucketName(str);
        setObjectKey(str2);
        setFilePath(str3);
        setMetadata(objectMetadata);
    }

    public String getBucketName() {
        return this.bucketName;
    }

    public Map<String, String> getCallbackParams() {
        return this.callbackParams;
    }

    public Map<String, String> getCallbackVars() {
        return this.callbackVars;
    }

    public ObjectMetadata getMetadata() {
        return this.metadata;
    }

    public String getObjectKey() {
        return this.objectKey;
    }

    public UploadProgressCallback<OssUploadRequest> getProgressCallback() {
        return this.progressCallback;
    }

    public CancellationToken getCancellationToken() {
        return this.cancellationToken;
    }

    public byte[] getUploadData() {
        return this.uploadData;
    }

    public String getFilePath() {
        return this.filePath;
    }

    public Uri getUploadUri() {
        return this.uploadUri;
    }

    public void setBucketName(String str) {
        this.bucketName = str;
    }

    public void setCallbackParams(Map<String, String> map) {
        this.callbackParams = map;
    }

    public void setCallbackVars(Map<String, String> map) {
        this.callbackVars = map;
    }

    public void setMetadata(ObjectMetadata objectMetadata) {
        this.metadata = objectMetadata;
    }

    public void setObjectKey(String str) {
        this.objectKey = str;
    }

    public void setProgressCallback(UploadProgressCallback<OssUploadRequest> progressCallback) {
        this.progressCallback = progressCallback;
    }

    public void setCancellationToken(CancellationToken cancellationToken) {
        this.cancellationToken = cancellationToken;
    }

    public void setUploadData(byte[] bArr) {
        this.uploadData = bArr;
    }

    public void setFilePath(String str) {
        this.filePath = str;
    }

    public void setUploadUri(Uri uri) {
        this.uploadUri = uri;
    }

    public OssUploadRequest(String str, String str2, String str3) {
        // Passes null metadata, so getMetadata returns null until setMetadata is called.
        this(str, str2, str3, null);
    }

    public OssUploadRequest(String str, String str2, byte[] bArr) {
        // Byte-array form with null metadata; filePath and uploadUri remain null.
        this(str, str2, bArr, (ObjectMetadata) null);
    }

    public OssUploadRequest(String str, String str2, byte[] bArr, ObjectMetadata objectMetadata) {
        setBucketName(str);
        setObjectKey(str2);
        // The array reference is stored as given, so later changes to the caller's array change
        // the data this request holds.
        setUploadData(bArr);
        setMetadata(objectMetadata);
    }

    public OssUploadRequest(String str, String str2, Uri uri) {
        this(str, str2, uri, (ObjectMetadata) null);
    }

    /**
     * Uri form; filePath and uploadData stay null.
     */
    public OssUploadRequest(String str, String str2, Uri uri, ObjectMetadata objectMetadata) {
        setBucketName(str);
        setObjectKey(str2);
        setUploadUri(uri);
        setMetadata(objectMetadata);
    }
}
