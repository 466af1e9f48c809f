/*
 * OSS request carrying an object key, a list of part names and an overwrite flag, with getters and
 * setters; the constructor fills the fields through the setters.
 */
package unnamed;

import com.alibaba.sdk.android.oss.model.OSSRequest;

import java.util.List;

public class ObjectUploadRequest extends OSSRequest {
    public String objectKey;

    public List<String> partNames;

    public boolean overwrite;

    public String getObjectKey() {
        return objectKey;
    }

    public List<String> getPartNames() {
        return partNames;
    }

    public Boolean getOverwrite() {
        return overwrite;
    }

    public void setObjectKey(String objectKey) {
        this.objectKey = objectKey;
    }

    public void setPartNames(List<String> partNames) {
        this.partNames = partNames;
    }

    /**
     * Unboxes into a primitive field, so null passed here or to the constructor throws
     * NullPointerException.
     */
    public void setOverwrite(Boolean overwrite) {
        this.overwrite = overwrite;
    }

    public ObjectUploadRequest(String objectKey, List<String> partNames, Boolean overwrite) {
        setObjectKey(objectKey);
        setPartNames(partNames);
        setOverwrite(overwrite);
    }

}
