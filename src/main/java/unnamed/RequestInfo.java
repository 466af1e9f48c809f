/*
 * Holds a key, group and value fixed at construction, plus one mutable attachment. The attachment
 * starts null and can be replaced at any time.
 */
package unnamed;

import android.annotation.Nullable;

public class RequestInfo {
    public final String key;
    public Object attachment;

    public final String group;
    public final String value;

    /**
     * key and group may be null. value has no check.
     */
    public RequestInfo(@Nullable  String key, @Nullable String group,String value) {
        this.key = key;
        this.group = group;
        this.value = value;
    }

    public String getGroup() {
        return group;
    }

    public Object getAttachment() {
        return attachment;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public void setAttachment(Object attachment) {
        this.attachment = attachment;
    }
}
