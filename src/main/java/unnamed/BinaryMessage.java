/*
 * Mutable holder for a message: an int type and raw byte data set at construction, plus a payload
 * object that callers attach later through setPayload.
 */
package unnamed;

public class BinaryMessage {
    public int type;
    public byte[] data;
    public Object payload;


    public int getType() {
        return type;
    }

    public void setPayload(Object payload) {
        this.payload = payload;
    }

    public Object getPayload() {
        return payload;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
    public byte[] getData() {
        return data;
    }

    public BinaryMessage(int type, byte[] data) {
        this.type = type;
        this.data = data;
    }
}
