/*
 * Plain mutable record for one list entry holding key, label, summary, type, count and a checked
 * flag; equality and hashing look only at the key.
 */
package unnamed;

import android.text.TextUtils;

public class DataItem {

    public final static int TYPE_NORMAL = 0;
    public final static int TYPE_SPECIAL = 1;

    public String key;
    public String label;
    public String summary;
    public int type;
    public int count;
    public boolean checked;

    /**
     * Parameter order is type, key, label, summary, count; checked starts false.
     */
    public DataItem(int type, String key, String label,String summay,int count) {
        this.type = type;
        this.key = key;
        this.label = label;
        this.summary = summay;
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public String getSummary() {
        return summary;
    }

    public String getLabel() {
        return label;
    }

    public String getKey() {
        return key;
    }

    public int getType() {
        return type;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        } else if (this == obj) {
            return true;
        } else if (obj instanceof DataItem) {
            DataItem dataItem = (DataItem) obj;
            // Items with the same non-empty key are equal whatever their other fields; an item
            // with a null or empty key equals only itself, through the identity check above.
            return !TextUtils.isEmpty(this.key) && TextUtils.equals(this.key, dataItem.key);
        } else {
            return false;
        }
    }

    public boolean isChecked() {
        return checked;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    @Override
    public int hashCode() {
        // Matches equals: keyed items hash by key, keyless ones by identity. Changing the public
        // key of an item already stored in a hash set changes its hash.
        if (!TextUtils.isEmpty(this.key)) {
            return this.key.hashCode();
        }
        return super.hashCode();
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
