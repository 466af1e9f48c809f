/*
 * OSS request naming a bucket and an object key, both changeable after construction.
 */
package unnamed;

import com.alibaba.sdk.android.oss.model.OSSRequest;

public class OssObjectRequest3 extends OSSRequest {
    public String bucketName;
    public String objectKey;

    public OssObjectRequest3(String bucketName, String objectKey) {
        // Goes through the setters, so a subclass that overrides them sees the constructor's
        // values.
        setBucketName(bucketName);
        setObjectKey(objectKey);
    }

    public String getBucketName() {
        return this.bucketName;
    }

    public String getObjectKey() {
        return this.objectKey;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public void setObjectKey(String objectKey) {
        this.objectKey = objectKey;
    }
}
