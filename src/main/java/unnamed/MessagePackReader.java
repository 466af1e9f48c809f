/*
 * Walks the byte array with one cursor, pos, that every read advances. readMediaId calls the
 * private readers in the order the fields were written, so that order must be kept. Each field is
 * decoded from its leading MessagePack marker byte. An unknown marker, or running past the end,
 * throws IOException.
 */
package unnamed;

import com.selrovel.protocol.media.MediaType;

import java.io.IOException;

/**
 * Reads a packed media id: a MessagePack array of the type code, the numeric id, the private
 * flag (present only when set), then width and height, then the extra bytes, as MediaIdPacker
 * writes them.
 */
public final class MessagePackReader {

    private final byte[] data;
    private int pos;

    public MessagePackReader(byte[] data) {
        this.data = data;
    }

    public MediaIdInfo readMediaId() throws IOException {
        int count = readArrayHeader();
        if (count < 2) {
            throw new IOException("media id needs at least type and id, has " + count);
        }
        // The code must equal some MediaType's value, or reading stops with IOException.
        int typeValue = (int) readLong();
        MediaType type = null;
        for (MediaType candidate : MediaType.values()) {
            if (candidate.getValue() == typeValue) {
                type = candidate;
            }
        }
        if (type == null) {
            throw new IOException("unknown media type " + typeValue);
        }
        MediaIdInfo info = new MediaIdInfo(type);
        info.id = readLong();
        // Counts the array elements used so far (type and id). It is set against count to tell
        // which optional fields follow.
        int read = 2;
        // The flag is optional, so only a true (0xc3) or false (0xc2) marker here is read as it.
        // Any other byte is left for width.
        if (read < count && (peek() == (byte) 0xc3 || peek() == (byte) 0xc2)) {
            info.privateMedia = next() == (byte) 0xc3;
            read++;
        }
        // Width and height are read only as a pair. With count 3 and no flag, one element remains,
        // so it is read as extra.
        if (read + 2 <= count) {
            info.width = (int) readLong();
            info.height = (int) readLong();
            read += 2;
        }
        if (read < count) {
            info.extra = readBinary();
        }
        return info;
    }

    private int readArrayHeader() throws IOException {
        int b = next() & 0xff;
        // Fixarray: the high nibble is 0x9 and the low nibble holds the count, so 0x93 is a
        // three-element array.
        if ((b & 0xf0) == 0x90) {
            return b & 0x0f;
        } else if (b == 0xdc) {
            return readUnsigned(2);
        } else if (b == 0xdd) {
            return (int) readSigned(4);
        }
        throw new IOException("not an array header: " + b);
    }

    private long readLong() throws IOException {
        int b = next() & 0xff;
        // A positive fixint (0x00 to 0x7f) is its own value. A negative fixint is read as a signed
        // byte, so 0xff gives -1.
        if (b <= 0x7f) {
            return b;
        } else if (b >= 0xe0) {
            return (byte) b;
        }
        switch (b) {
            case 0xcc:
                return readUnsigned(1);
            case 0xcd:
                return readUnsigned(2);
            case 0xce:
                // Masks the uint32 back to unsigned, so ff ff ff ff gives 4294967295 rather than
                // -1.
                return readSigned(4) & 0xffffffffL;
            case 0xcf:
            case 0xd3:
                return readSigned(8);
            case 0xd0:
                return next();
            case 0xd1:
                return (short) readUnsigned(2);
            case 0xd2:
                return (int) readSigned(4);
            default:
                throw new IOException("not an integer: " + b);
        }
    }

    private byte[] readBinary() throws IOException {
        int b = next() & 0xff;
        int len;
        // Markers 0xa0 to 0xbf carry the length in their low five bits, so 0xa3 gives 3.
        if ((b & 0xe0) == 0xa0) {
            len = b & 0x1f;
        } else if (b == 0xda) {
            len = readUnsigned(2);
        } else if (b == 0xdb) {
            len = (int) readSigned(4);
        } else {
            throw new IOException("not a byte string: " + b);
        }
        // The length is checked against the bytes left before copying.
        if (len < 0 || pos + len > data.length) {
            throw new IOException("byte string runs past the end");
        }
        byte[] out = new byte[len];
        System.arraycopy(data, pos, out, 0, len);
        pos += len;
        return out;
    }

    private int readUnsigned(int bytes) throws IOException {
        // Keeps the low 8 or 16 bits, so the bytes ff fe read as 65534.
        return (int) readSigned(bytes) & (bytes == 1 ? 0xff : 0xffff);
    }

    private long readSigned(int bytes) throws IOException {
        long value = 0;
        for (int i = 0; i < bytes; i++) {
            value = (value << 8) | (next() & 0xff);
        }
        if (bytes < 8) {
            // Sign-extends by shifting up and arithmetically back: for ff fe the shift is 48,
            // giving -2.
            int shift = 64 - bytes * 8;
            value = (value << shift) >> shift;
        }
        return value;
    }

    /**
     * Does not move the cursor; next is the read that advances it.
     */
    private byte peek() throws IOException {
        if (pos >= data.length) {
            throw new IOException("unexpected end of media id");
        }
        return data[pos];
    }

    private byte next() throws IOException {
        byte b = peek();
        pos++;
        return b;
    }
}
