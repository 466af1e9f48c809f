/*
 * Decodes a field by writing the "(3103)" label ahead of it and reporting the length it is given
 * unchanged. Both constructors pass the bit array and 0 to AiCodeDecoder.
 */
package unnamed;

import com.google.zxing.common.BitArray;

public final class Ai3103Decoder extends AiCodeDecoder {
    public Ai3103Decoder(BitArray bitArray) {
        super(bitArray, 0);
    }

    @Override
    public int getLength(int i) {
        return i;
    }

    @Override
    public void appendAiCode(StringBuilder sb, int i) {
        sb.append("(3103)");
    }

    public Ai3103Decoder(BitArray bitArray, int i) {
        super(bitArray, 0);
    }
}
