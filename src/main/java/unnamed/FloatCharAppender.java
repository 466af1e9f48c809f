/*
 * Appends a float and then a separator char, and returns the builder's whole text.
 */
package unnamed;

public final class FloatCharAppender {
   public static String appendFloatChar(StringBuilder builder, float f, char splitter) {
      builder.append(f);
      builder.append(splitter);
      return builder.toString();
   }

}
