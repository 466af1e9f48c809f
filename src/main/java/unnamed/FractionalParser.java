/*
 * Parses a run of decimal digits from a string position into a fixed-point integer and reports
 * through a callback where the digits ended. parseNanos splits the digits into a 6-digit group and
 * a 9-digit group and combines them. parseDigits handles a single group of caller-chosen width.
 * Neither method throws on a non-digit; each stops at the first one.
 */
package unnamed;

import android.annotation.NonNull;
import kotlin.Unit;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.SourceDebugExtension;

@SourceDebugExtension("SMAP\nDuration.kt\nKotlin\n*S Kotlin\n*F\n+ 1 Duration.kt\nkotlin/time/FractionalParser\n+ 2 Strings.kt\nkotlin/text/StringsKt__StringsKt\n*L\n1#1,1629:1\n1367#1,14:1630\n1367#1,14:1644\n1665#2,3:1658\n*S KotlinDebug\n*F\n+ 1 Duration.kt\nkotlin/time/FractionalParser\n*L\n1359#1:1630,14\n1360#1:1644,14\n1361#1:1658,3\n*E\n")
public final class FractionalParser {
    /**
     * Shared instance built through the int constructor, which behaves like the no-argument one.
     */
    @NonNull
    public static final FractionalParser INSTANCE = new FractionalParser(0);

    public FractionalParser() {
    }

    // Reads up to 6 digits padded to 6 places, then up to 9 more padded to 9, and skips any further digits.
    public final long parseNanos(@NonNull String value, int start, @NonNull Function1<? super Integer, Unit> endFractional) {

        int min = Math.min(start + 6, value.length());
        int curfractionalPart = 0;
        int curfractionalIndex = start;
        while (curfractionalIndex < min) {
            int digit = value.charAt(curfractionalIndex);
            // Accepts only the character codes 48 to 57, the ASCII digits; (x << 3) + (x << 1)
            // equals x * 10.
            if (48 <= digit ? digit < 58 : false) {
                digit -= 48;
                curfractionalPart = (curfractionalPart << 3) + (curfractionalPart << 1) + digit;
            } else {
                break;
            }
            ++curfractionalIndex;
        }
        int fractionalDigits = curfractionalIndex - start;
        int padCount = 0;
        // Right-pads the first group to 6 places, so "25" becomes 250000.
        while (padCount < 6 - fractionalDigits) {
            curfractionalPart = (curfractionalPart << 1) + (curfractionalPart << 3);
            ++padCount;
        }

        // The second group starts where the first one stopped, so it is empty unless all 6 leading
        // digits were present.
        min = Math.min(curfractionalIndex + 9, value.length());
        int curNanoPart = 0;
        int nanoIndex = curfractionalIndex;
        while (nanoIndex < min) {
            int nanoDigit = value.charAt(nanoIndex);
            if (48 <= nanoDigit ? nanoDigit < 58 : false) {
                nanoDigit -= 48;
                curNanoPart = (curNanoPart << 3) + (curNanoPart << 1) + nanoDigit;
            } else {
                break;
            }
            ++nanoIndex;
        }
        int nanoDigits = nanoIndex - curfractionalIndex;
        for (int nanoPadCount = 0; nanoPadCount < 9 - nanoDigits; ++nanoPadCount) {
            curNanoPart = (curNanoPart << 1) + (curNanoPart << 3);
        }

        // Digits past the 15th are consumed without changing the value, so the callback receives
        // the index after the whole digit run.
        while (nanoIndex < value.length()) {
            char ch = value.charAt(nanoIndex);
            if ('0' <= ch ? ch < ':' : false) {
                ++nanoIndex;
            } else {
                break;
            }
        }

        endFractional.invoke(nanoIndex);
        // The first group is weighted by 10^9, which gives the fraction as a 15-place integer. For
        // example, "25" yields 250000 * 10^9 = 250000000000000. A position with no digits yields
        // 0, and the callback receives start.
        return ((long) curfractionalPart) * 1000000000L + ((long) curNanoPart);
    }

    // Reads up to maxDigits digits and pads the result to maxDigits places.
    public final int parseDigits(String value, int start, int maxDigits, Function1<? super Integer, Unit> endIndex) {
        // With maxDigits above 9 the padded result can exceed the int range.
        int min = Math.min(start + maxDigits, value.length());
        int result = 0;
        int index = start;
        while (index < min) {
            int digit = value.charAt(index);
            if (48 <= digit ? digit < 58 : false) {
                digit -= 48;
                result = (result << 3) + (result << 1) + digit;
            } else {
                break;
            }
            ++index;
        }
        int readDigits = index - start;
        // For example, "42x" with start 0 and maxDigits 3 reads 42, pads once to 420 and reports
        // index 2.
        for (int padCount = 0; padCount < maxDigits - readDigits; ++padCount) {
            result = (result << 3) + (result << 1);
        }
        endIndex.invoke(index);
        return result;
    }

    public FractionalParser(int i) {
    }
}
