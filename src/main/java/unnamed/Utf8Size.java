/*
 * Counts the bytes a string or a char range would take in UTF-8 without encoding it. Each char is
 * classified by value: below 128 takes 1 byte, below 2048 takes 2, other non-surrogates take 3,
 * and a valid high-low surrogate pair takes 4 for both chars together.
 */
package unnamed;

public final class Utf8Size {
   public static final long utf8Length(String string) {
      // The whole string is measured; a null string fails on length() here before the range
      // method's own null check.
      return utf8LengthInRange(string, 0, string.length());
   }

   /**
    * beginIndex is inclusive and endIndex exclusive. Each rejected argument goes to a failure
    * helper, and the 0 after it is returned only if that helper returns normally.
    */
   public static final long utf8LengthInRange(String string, int beginIndex, int endIndex) {
      long length = 0L;
      int i;
      int c;
      if (string != null) {
         if (beginIndex >= 0) {
            if (endIndex >= beginIndex) {
               if (endIndex <= string.length()) {
                  for(i = beginIndex; i < endIndex; ++i) {
                     c = (int)string.charAt(i);
                     // Example: "aé€" counts 1 + 2 + 3 = 6 bytes.
                     if (c < 128) {
                        length += 1L;
                     } else {
                        if (c < 2048) {
                           length += 2L;
                        } else if (!(55296 <= c ? c <= '\udfff' : false)) {
                           length += 3L;
                        } else {
                           int next = i + 1;
                           // low is 0 when the high surrogate is the last char in range, so a pair
                           // cut by endIndex cannot match.
                           int low = next < endIndex ? (int)string.charAt(i + 1) : 0;
                           if (c <= '\udbff' && '\udc00' <= low && '\udfff' >= low) {
                              length += 4L;
                              ++i;
                              continue;
                           }

                           // An unpaired surrogate counts as a single byte.
                           ++length;
                        }
                     }
                  }

                  return length;
               } else {
                  i = string.length();
                  ErrorThrower4.throwWithValue(ConcatHelper.concat("endIndex > string.length: ", endIndex, " > "), i);
                  return 0L;
               }
            } else {
               Preconditions2.fail(RangeMessageFormatter.format("endIndex < beginIndex: ", endIndex, " < ", beginIndex));
               return 0L;
            }
         } else {
            Preconditions2.fail(StringConcat.concatWithInt("beginIndex < 0: ", beginIndex));
            return 0L;
         }
      } else {
         Preconditions2.fail("string == null");
         return 0L;
      }
   }
}
