/*
 * Plain OSS request holding a bucket name, an object key and a header map, each readable and
 * replaceable through getters and setters.
 */
package unnamed;

import com.alibaba.sdk.android.oss.model.OSSRequest;

import java.util.Map;

public class OssObjectRequest2 extends OSSRequest {

    public String bucketName;
    public String objectKey;
    public Map<String, String> headers;

    public OssObjectRequest2(String bucketName, String objectKey, Map<String, String> headers) {
        this.bucketName = bucketName;
        this.objectKey = objectKey;
        // The header map is stored as given, not copied, so later changes made by the caller show
        // through getHeaders().
        this.headers = headers;
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getObjectKey() {
        return objectKey;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public void setObjectKey(String objectKey) {
        this.objectKey = objectKey;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }
}
