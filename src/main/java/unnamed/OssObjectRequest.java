/*
 * Object-storage request carrying the key of the object it acts on; the constructor sets that key
 * through the setter.
 */
package unnamed;

import com.alibaba.sdk.android.oss.model.OSSRequest;

/**
 * 对象操作请求
 */
public class OssObjectRequest extends OSSRequest {

    /**
     * Object路径
     */
    public String objectKey;

    public OssObjectRequest(String key) {
        this.setObjectKey(key);
    }

    /**
     * 获取Object路径
     *
     * @return key
     */
    public String getObjectKey() {
        return objectKey;
    }

    /**
     * 设置Object路径
     *
     * @param key Object路径
     */
    public void setObjectKey(String key) {
        this.objectKey = key;
    }
}
