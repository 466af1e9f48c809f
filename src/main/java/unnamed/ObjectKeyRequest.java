/*
 * Request that carries an object key; the constructor goes through setObjectKey, so both paths set
 * the same field.
 */
package unnamed;

import com.alibaba.sdk.android.oss.model.OSSRequest;

public class ObjectKeyRequest extends OSSRequest {
    public String objectKey;

    public ObjectKeyRequest(String objectKey) {
        setObjectKey(objectKey);
    }

    public String getObjectKey() {
        return objectKey;
    }

    public void setObjectKey(String objectKey) {
        this.objectKey = objectKey;
    }
}
