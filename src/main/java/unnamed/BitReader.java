/*
 * Reads bit fields of 1 to 32 bits from a byte array, most significant bit first, advancing
 * bytePosition and the bitOffset inside that byte after each read.
 */
package unnamed;

public final class BitReader {
    public int bitOffset;
    public int bytePosition;
    public final byte[] data;

    public BitReader(byte[] bArr) {
        this.data = bArr;
    }

    /**
     * Unread bytes times 8, minus the bits already consumed in the current byte.
     */
    public int remainingBits() {
        return (this.data.length - this.bytePosition) * 8 - this.bitOffset;
    }

    public int getBitOffset() {
        return this.bitOffset;
    }

    public int getBytePosition() {
        return this.bytePosition;
    }

    /**
     * Example with bytes 0xB5, 0x3C from the start: readBits(4) gives 11 and leaves bitOffset 4;
     * readBits(8) then takes the low 4 bits of the first byte (5) and the high 4 of the next (3),
     * returning 83.
     */
    public int readBits(int i) {
        int i2 = 0;
        // Counts outside 1..32 or above remainingBits go to Preconditions2.fail, and 0 is returned
        // if that call comes back.
        if (i <= 0 || i > 32 || i > remainingBits()) {
            Preconditions2.fail(String.valueOf(i));
            return 0;
        }
        int i3 = this.bitOffset;
        if (i3 > 0) {
            int i4 = 8 - i3;
            int min = Math.min(i, i4);
            int i5 = i4 - min;
            // The mask never exceeds 255, so the sign of the byte cannot leak into the result.
            i2 = (((255 >> (8 - min)) << i5) & this.data[this.bytePosition]) >> i5;
            i -= min;
            this.bitOffset += min;
            if (this.bitOffset == 8) {
                this.bitOffset = 0;
                this.bytePosition++;
            }
        }
        if (i > 0) {
            while (i >= 8) {
                i2 = (i2 << 8) | (this.data[this.bytePosition] & 255);
                this.bytePosition++;
                i -= 8;
            }
            if (i > 0) {
                int i6 = 8 - i;
                i2 = (((255 >> i6) << i6) & this.data[this.bytePosition]) >> i6 | (i2 << i);
                this.bitOffset += i;
            }
        }
        return i2;
    }
}
