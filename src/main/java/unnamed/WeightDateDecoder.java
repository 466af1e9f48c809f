/*
 * Decodes an 84-bit BitArray into text by appending, in order, the inherited compressed GTIN and
 * weight encodings and then a date tagged with dateAi.
 */
package unnamed;

import com.google.zxing.NotFoundException;
import com.google.zxing.common.BitArray;
import com.google.zxing.oned.rss.expanded.decoders.GeneralAppIdDecoder;

public final class WeightDateDecoder extends AiDecoder {

    public static final int WEIGHT_OFFSET = 8;
    public static final int AMOUNT_OFFSET = 20;
    public static final int DATE_OFFSET = 16;

    public final String dateAi;
    public final String valueAi;

    public WeightDateDecoder(final BitArray information, final String valueAi, final String dateAi) {
        super(information, 0);
        this.dateAi = dateAi;
        this.valueAi = valueAi;
    }

    @Override
    public String decode() throws NotFoundException {

        // Any other length is rejected; the date field, read from bit 68 for 16 bits, ends exactly
        // at bit 84.
        if (information.size != 84) {
            throw NotFoundException.getNotFoundInstance();
        }
        final StringBuilder buffer = new StringBuilder();

        encodeCompressedGtin(buffer, WEIGHT_OFFSET);
        encodeCompressedWeight(buffer, 48, AMOUNT_OFFSET);
        appendDate(buffer, 48 + AMOUNT_OFFSET);

        return buffer.toString();
    }

    @Override
    public void appendWeight(StringBuilder buf, int weight) {
        buf.append('(');
        buf.append(valueAi);
        // For weight 1234567 this appends "(", valueAi and "12)", and weightRemainder returns
        // 34567.
        buf.append(weight / 100000);
        buf.append(')');
    }

    @Override
    public int weightRemainder(int weight) {
        return weight % 100000;
    }

    public final void appendDate(final StringBuilder buffer, final int currentPos) {
        final int numericDate = GeneralAppIdDecoder.extractNumericValueFromBitArray(generalDecoder.information, currentPos, DATE_OFFSET);
        // The value 38400 adds nothing, not even the dateAi tag.
        if (numericDate == 38400) {
            return;
        }

        buffer.append('(');
        buffer.append(dateAi);
        buffer.append(')');

        // The day sits in the value modulo 32 and a month count above it: 4130 gives day 2, month
        // count 129, year 10 and month 10, printed as 101002.
        final int day = numericDate % 32;
        final int month = numericDate / 32;
        final int year = month / 12;
        final int monthOfYear = month % 12 + 1;

        // Each part is padded to at least two digits, so year 5 prints as 05.
        if (year / 10 == 0) {
            buffer.append('0');
        }
        buffer.append(year);
        if (monthOfYear / 10 == 0) {
            buffer.append('0');
        }
        buffer.append(monthOfYear);
        if (day / 10 == 0) {
            buffer.append('0');
        }
        buffer.append(day);
    }

}
