/*
 * Scans a byte buffer for one record of a particular type and turns it into a single
 * RateMetadataEntry. parseMetadata walks records until data.b reaches limit, jumping from each
 * record's start by its declared size. On the matching type it takes two key/value pairs and feeds
 * the key-0 value to parseSizeField. A failed check returns null.
 */
package unnamed;

import android.annotation.Nullable;
import androidx.annotation.Keep;
import androidx.media3.common.e;
import androidx.media3.common.util.ParsableByteArray;

@Keep
public final class MetadataBoxParser {

    public final static int ZERO_VALUE = 0;

    public final static int UNSET_VALUE = -1;

    public final static int SEVEN = 7;

    public final static int NINE = 9;

    public final static int TWELVE = 12;

    public final static int THIRTEEN = 13;

    public final static int TWENTY_ONE = 21;

    public final static int TWENTY_TWO = 22;

    public final static int TWENTY_THREE = 23;

    // -2147483647 marks a value that could not be determined
    public static int parseSizeField(int atomType, ParsableByteArray data, int limit) {
        // Codes 12 and 13 map to fixed results and only 21 consults the buffer; every other code,
        // including the -1 left when no key-0 pair was seen, gives the sentinel.
        if (atomType == TWELVE) {
            return 240;
        } else if (atomType == THIRTEEN) {
            return 120;
        } else if (atomType == TWENTY_ONE) {
            if (data.b() < 8) {
                return -2147483647;
            }

            if (data.b + 8 > limit) {
                return -2147483647;
            }

            int size = data.E();
            int type = data.E();
            // Both the size, at least 12, and the type constant must match before data.Y() becomes
            // the result.
            if (size < 12 || type != 1936877170) {
                return -2147483647;
            }
            return data.Y();
        } else {
            return -2147483647;
        }
    }

    @Nullable
    public static e parseMetadata(ParsableByteArray data, int limit) {
        data.o0(12);
        while (data.b < limit) {
            int position = data.b;
            int atomSize = data.E();
            int atomType = data.E();
            if (atomType == 1935766900) {
                if (atomSize < 16) {
                    return null;
                }

                data.o0(4);

                // Stays -1 if neither pair has key type 0, and secondaryValue stays 0 if none has
                // key type 1; a repeated key keeps the later value.
                int rateCode = UNSET_VALUE;
                int secondaryValue = ZERO_VALUE;

                for (int i = 0; i < 2; i++) {
                    int keyType = data.X();
                    int value = data.X();
                    if (keyType == 0) {
                        rateCode = value;
                    } else if (keyType == 1) {
                        secondaryValue = value;
                    }
                }

                // Example: a key-0 value of 12 gives size 240 and the entry RateMetadataEntry(240,
                // secondaryValue).
                int size = parseSizeField(rateCode, data, limit);
                if (size == -2147483647) {
                    return null;
                }
                e.a_2[] entries = {new RateMetadataEntry(size, secondaryValue)};
                return new e(entries);
            }
            // Continues from this record's start plus its declared size.
            data.m0(position + atomSize);
        }

        return null;
    }
}
