package unnamed;

/**
 * The 4-byte frame header of lws 1.0 (ClientSideCodec): packet type, flag (the packet's mode),
 * option and the length of the bytes that follow. Written from ClientSideCodec's use.
 * GUESS: the layout: byte 0 = type (high 4 bits) | flag (low 4 bits), byte 1 = option,
 * bytes 2-3 = length, big-endian (a data packet is at most 4073 bytes + attributes).
 */
public final class FrameHeader {
    public final int type;
    public final int flag;
    public final int length;
    public final int option;

    public FrameHeader(int type, int flag, int length, int option) {
        this.type = type;
        this.flag = flag;
        this.length = length;
        this.option = option;
    }

    public static FrameHeader parse(byte[] bytes) {
        int type = (bytes[0] >> 4) & 0x0f;
        int flag = bytes[0] & 0x0f;
        int option = bytes[1] & 0xff;
        int length = ((bytes[2] & 0xff) << 8) | (bytes[3] & 0xff);
        return new FrameHeader(type, flag, length, option);
    }

    public byte[] toBytes() {
        return new byte[]{(byte) (((type & 0x0f) << 4) | (flag & 0x0f)), (byte) option,
                (byte) (length >> 8), (byte) length};
    }
}
