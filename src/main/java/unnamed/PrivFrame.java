/*
 * Frame with the fixed id PRIV that pairs an owner string with a raw byte payload. Equality
 * compares the owner and the contents of the bytes, not the array reference.
 */
package unnamed;

import android.annotation.Nullable;
import androidx.annotation.Keep;
import java.util.Arrays;
import java.util.Objects;

/**
 * PRIV（私有）类型帧
 */
@Keep
public final class PrivFrame extends NamedValue3 {

    /**
     * 类型ID
     */
    public static final String ID = "PRIV";

    /**
     * 所有者
     */
    public final String owner;

    /**
     * 数据
     */
    public final byte[] data;

    /**
     * @param owner 所有者ID
     * @param data  数据
     */
    public PrivFrame(String owner, byte[] data) {
        super(ID);
        this.owner = owner;
        this.data = data;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        // The exact class check means a frame equals only another PrivFrame, never another
        // NamedValue3 subclass.
        if (obj == null || PrivFrame.class != obj.getClass()) {
            return false;
        }
        PrivFrame other = (PrivFrame) obj;
        return Objects.equals(owner, other.owner)
                && Arrays.equals(data, other.data);
    }

    @Override
    public int hashCode() {
        int hash = 17;
        // A null owner adds 0, and Arrays.hashCode gives 0 for null data. With both null the hash
        // goes 17, then 527, then 16337.
        hash = 31 * hash + ((owner != null) ? owner.hashCode() : 0);
        hash = 31 * hash + Arrays.hashCode(data);
        return hash;
    }

    @Override
    public String toString() {
        // The payload bytes are left out of the text.
        return text + ": owner=" + owner;
    }

}
