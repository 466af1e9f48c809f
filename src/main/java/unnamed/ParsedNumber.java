/*
 * Holds a parsed value and the index just past its last digit, so callers can resume parsing from
 * endIndex. Both parsers stop at the first non-digit without failing. They return null when no
 * digit was read or the value leaves their range.
 */
package unnamed;

public class ParsedNumber {
   public long value;
   public int endIndex;

   public ParsedNumber(long value, int endIndex) {
      this.value = value;
      this.endIndex = endIndex;
   }

   // Parses hex digits in [start, end); null if there are none or the value exceeds 0xFFFFFFFF.
   public static ParsedNumber parseHex(String text, int start, int end) {
      // An empty or inverted range holds no digits.
      if (start >= end) {
         return null;
      }
      long result = 0L;
      int index;
      for (index = start; index < end; index++) {
         int digit = text.charAt(index);
         // The digit ranges are ASCII '0'-'9', 'A'-'F' and 'a'-'f'. For example, "1aG" over 0..3
         // reads 1, then 1*16+0+10=26, stops at 'G' and returns value 26 with endIndex 2.
         if (digit >= 48 && digit <= 57) {
            digit -= 48;
            result = result * 16L + digit;
         } else {
            long shifted;
            if (digit >= 65 && digit <= 70) {
               shifted = result * 16L;
               digit -= 65;
            } else {
               if (digit < 97 || digit > 102) {
                  break;
               }
               shifted = result * 16L;
               digit -= 97;
            }
            result = shifted + digit + 10L;
         }
         // Checked after every digit, so the long never overflows. Leading zeros are allowed, as
         // in "000000000F".
         if (result > 4294967295L) {
            return null;
         }
      }
      if (index == start) {
         return null;
      }
      return new ParsedNumber(result, index);
   }

   // Parses decimal digits in [start, end), with an optional leading sign; null on int overflow.
   public static ParsedNumber parseInteger(String text, int start, int end, boolean allowSign) {
      if (start >= end) {
         return null;
      }
      boolean negative = false;
      // A sign is read only when allowSign is set. For "-" alone, start moves past the sign, no
      // digit follows and the index == start check returns null.
      if (allowSign) {
         char first = text.charAt(start);
         if (first != '+') {
            if (first == '-') {
               negative = true;
               start++;
            }
         } else {
            start++;
         }
      }
      long result = 0L;
      int index;
      for (index = start; index < end; index++) {
         int digit = text.charAt(index);
         if (digit < 48 || digit > 57) {
            break;
         }
         // Negative values are built downward, which lets "-2147483648" parse, while "2147483648"
         // returns null.
         if (negative) {
            digit -= 48;
            result = result * 10L - digit;
            if (result < -2147483648L) {
               return null;
            }
         } else {
            digit -= 48;
            result = result * 10L + digit;
            if (result > 2147483647L) {
               return null;
            }
         }
      }
      if (index == start) {
         return null;
      }
      return new ParsedNumber(result, index);
   }

   public int getEndIndex() {
      return this.endIndex;
   }

   public int getValueAsInt() {
      // This is lossless for parseInteger results. Hex values above 0x7FFFFFFF wrap, so 0xFFFFFFFF
      // gives -1.
      return (int) this.value;
   }
}
