/*
 * Decodes a two-digit extension from a barcode row and builds a result carrying its digits, two
 * end points and, as metadata, the digits as an issue number. decodeRow clears the shared builder,
 * lets decodeMiddle append the digits and find where they end, then adds metadata from
 * buildMetadata. The counts array and resultBuilder are reused on every call, so one instance must
 * not decode two rows at once.
 */
package unnamed;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.NotFoundException;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.common.BitArray;
import com.google.zxing.oned.a_2;

import java.util.EnumMap;
import java.util.Map;

/**
 * Reads the two-digit UPC/EAN extension.
 */
public final class UpcEanExtensionReader {

    public final int[] counts;
    public final StringBuilder resultBuilder;

    public UpcEanExtensionReader() {
        this.counts = new int[4];
        this.resultBuilder = new StringBuilder();
    }

    // A two-digit extension is reported as the issue number.
    public static Map<ResultMetadataType,Object> buildMetadata(String s) {
        if (s.length() != 2) {
            return null;
        }
        Map<ResultMetadataType, Object> result = new EnumMap<>(ResultMetadataType.class);
        // Integer.valueOf drops leading zeros, so 05 is stored as 5.
        result.put(ResultMetadataType.ISSUE_NUMBER, Integer.valueOf(s));
        return result;
    }

    public final int decodeMiddle(BitArray row, int[] startRange, StringBuilder resultString) throws NotFoundException {
        int[] counters = this.counts;
        counters[0] = 0;
        counters[1] = 0;
        counters[2] = 0;
        counters[3] = 0;
        int end = row.b;
        int rowOffset = startRange[1];
        // Parity pattern of the two digits; it must equal the value modulo 4.
        int checkParity = 0;
        // The loop stops early if the row ends before the second digit, which the length check
        // below then rejects.
        for (int x = 0; x < 2 && rowOffset < end; x++) {
            int bestMatch = a_2.j(row, counters, rowOffset, a_2.j);
            resultString.append((char) ('0' + bestMatch % 10));
            for (int i : counters) {
                rowOffset += i;
            }
            if (bestMatch >= 10) {
                // A match of 10 or more sets bit 1 for the first digit and bit 0 for the second.
                checkParity |= 1 << (1 - x);
            }
            if (x != 1) {
                rowOffset = row.k(row.j(rowOffset));
            }
        }

        if (resultString.length() != 2) {
            throw NotFoundException.getNotFoundInstance();
        }

        // The two-digit number modulo 4 must equal the parity bits; for 37, 37 % 4 = 1, so only
        // the second digit may have matched at 10 or above.
        if (Integer.parseInt(resultString.toString()) % 4 != checkParity) {
            throw NotFoundException.getNotFoundInstance();
        }

        return rowOffset;
    }

    public yka decodeRow(int rowNumber, BitArray row, int[] extensionStartRange)
            throws NotFoundException {
        StringBuilder resultString = this.resultBuilder;
        resultString.setLength(0);
        int end = decodeMiddle(row, extensionStartRange, resultString);

        Map<ResultMetadataType,Object> extensionData = buildMetadata(resultString.toString());

        // The left point sits midway across extensionStartRange and the right point at the offset
        // decodeMiddle returned, both on rowNumber.
        cla left = new cla((extensionStartRange[0] + extensionStartRange[1]) / 2.0f, rowNumber);
        cla right = new cla(end, rowNumber);

        yka result = new yka(
                resultString.toString(), null, new cla[]{left, right}, BarcodeFormat.UPC_EAN_EXTENSION);
        if (extensionData != null) {
            result.i(extensionData);
        }
        return result;
    }
}
