/*
 * Wraps a byte array and hands back the same reference it was given.
 */
package unnamed;

public class ByteArrayHolder {

    public final byte[] data;

    public ByteArrayHolder(byte[] data) {
        this.data = data;
    }

    public final byte[] getData() {
        return data;
    }
}
