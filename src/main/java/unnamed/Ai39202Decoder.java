/*
 * Builds the element string for AI 392x from a bit array. Input is rejected when information.b is
 * under 48. Otherwise the inherited appendGtinHeader writes the header, then "(392", a value read
 * at bit offset 48 and ")" are added. Last comes the text that generalDecoder returns starting at
 * offset 50.
 */
package unnamed;

import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.common.BitArray;
import com.google.zxing.oned.rss.expanded.decoders.a_2;

public final class Ai39202Decoder extends AbstractGtinEncoder {

    public static final int PREFIX_BITS = 8;
    public static final int PREFIX_LENGTH = 2;

    public Ai39202Decoder(BitArray bitArray) {
        super(bitArray, 0);
    }

    @Override
    public String parseInformation() throws NotFoundException, FormatException {
        // The reads below start at offsets 48 and 50, so a value under 48 ends decoding with
        // NotFoundException instead.
        if (information.b < 48) {
            throw NotFoundException.getNotFoundInstance();
        }

        StringBuilder buf = new StringBuilder();

        appendGtinHeader(buf, PREFIX_BITS);

        // The value a_2.g gives for offset 48 and width PREFIX_LENGTH becomes the last digit of
        // the AI, so a result of 1 yields "(3921)".
        int secondLastDigit = a_2.g(generalDecoder.a, 48, PREFIX_LENGTH);
        buf.append("(392").append(secondLastDigit).append(')');

        // The remaining payload starts at 50, which is 48 plus PREFIX_LENGTH.
        buf.append(generalDecoder.c(50, null).b);

        return buf.toString();
    }

    public Ai39202Decoder(BitArray bitArray, int i) {
        super(bitArray, 0);
    }

}
