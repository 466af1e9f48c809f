/*
 * An OSS request carrying the fields of a multipart upload call. The object key is set at
 * construction, and the upload id, part number, content type, cache control, source URL and
 * callback body are set through plain getters and setters. None of the accessors validate or copy
 * values, so callers must supply whatever the upload step expects.
 */
package unnamed;

import com.alibaba.sdk.android.oss.model.OSSRequest;

public class MultipartUploadRequest extends OSSRequest {

    public String objectKey;
    public String uploadId;
    public String contentType;
    public String cacheControl;
    public String sourceUrl;
    /**
     * Boxed, so an unset part number reads as null rather than 0.
     */
    public Integer partNumber;
    public String callbackBody;


    /**
     * Only the key is required here, and every other field stays null until its setter is called.
     * The key has no setter.
     */
    public MultipartUploadRequest(String objectKey) {
        this.objectKey = objectKey;
    }

    public String getObjectKey() {
        return objectKey;
    }

    public String getUploadId() {
        return uploadId;
    }

    public String getCacheControl() {
        return cacheControl;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public Integer getPartNumber() {
        return partNumber;
    }

    public String getCallbackBody() {
        return callbackBody;
    }

    public String getContentType() {
        return contentType;
    }

    public void setUploadId(String uploadId) {
        this.uploadId = uploadId;
    }

    public void setCacheControl(String cacheControl) {
        this.cacheControl = cacheControl;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public void setPartNumber(Integer partNumber) {
        this.partNumber = partNumber;
    }

    public void setCallbackBody(String callbackBody) {
        this.callbackBody = callbackBody;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }
}
