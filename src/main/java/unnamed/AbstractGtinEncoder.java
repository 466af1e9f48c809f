/*
 * Appends a GTIN to a StringBuilder in this order: "(01)", a leading 9, four 3-digit groups read
 * from 10-bit fields of the decoder's bits, then a check digit. That makes 14 digits after the
 * prefix.
 */
package unnamed;

import com.google.zxing.common.BitArray;
import com.google.zxing.oned.rss.expanded.decoders.GeneralAppIdDecoder;

public abstract class AbstractGtinEncoder extends ExpandedInformationDecoder {

    /**
     * 40 equals the four 10-bit groups read by appendEncodedGtin.
     */
    public static final int BIT_SIZE = 40;

    public AbstractGtinEncoder(BitArray information) {
        super(information);
    }

    /**
     * Needs 13 digit chars from currentPos. Even offsets weigh 3 and odd offsets weigh 1. Example:
     * 9 followed by twelve 0s sums to 27, and 10 - 7 gives 3; a sum ending in 0 gives 0.
     */
    public static void appendCheckDigit(StringBuilder buf, int currentPos) {
        int checkDigit = 0;
        for (int i = 0; i < 13; i++) {
            int digit = buf.charAt(i + currentPos) - '0';
            checkDigit += (i & 0x01) == 0 ? 3 * digit : digit;
        }
        checkDigit = 10 - (checkDigit % 10);
        if (checkDigit == 10) {
            checkDigit = 0;
        }
        buf.append(checkDigit);
    }

    public final void appendGtinHeader(StringBuilder buf, int currentPos) {
        buf.append("(01)");
        // Start of the 13-digit body right after "(01)", used later as the check-digit origin.
        int initialPosition = buf.length();
        buf.append('9');

        appendEncodedGtin(buf, currentPos, initialPosition);
    }

    public final void appendEncodedGtin(StringBuilder buf, int currentPos, int borderPos) {
        for (int i = 0; i < 4; ++i) {
            // Each value is left-padded to 3 digits: 7 becomes "007" and 45 becomes "045".
            int curr = GeneralAppIdDecoder.extractNumericValueFromBitArray(generalDecoder.information, currentPos + 10 * i, 10);

            if (curr / 100 == 0) {
                buf.append('0');
            }
            if (curr / 10 == 0) {
                buf.append('0');
            }
            buf.append(curr);
        }
        appendCheckDigit(buf, borderPos);
    }

    public AbstractGtinEncoder(BitArray information, int unused) {
        super(information);
    }
}
