/*
 * Immutable pair of a boolean flag and an EncodeResult. The one-argument constructor leaves data
 * null.
 */
package unnamed;

/**
 * 把 flag 和 data 组装
 *
 */
public final class ResultHolder2 {

    public final boolean flag;
    public final EncodeResult data;

    public ResultHolder2(EncodeResult data, boolean flag) {
        this.flag = flag;
        this.data = data;
    }

    public ResultHolder2(boolean flag) {
        this(null, flag);
    }

    public EncodeResult getData() {
        return data;
    }

    public boolean getFlag() {
        return flag;
    }
}
