/*
 * Static console helpers. The print and println overloads write primitives, char arrays or any
 * object to System.out, and the readLine family reads one line from System.in using the platform
 * default charset.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import java.io.InputStream;
import java.nio.charset.Charset;

import kotlin.io.ReadAfterEOFException;

public final class ConsoleKt {

   @o46
   public static final void printInt(int i) {
      System.out.print(i);
   }

   @o46
   public static final void printShort(short s) {
      // Boxing routes the value through print(Object), which prints the same decimal digits as the
      // int overload.
      System.out.print(Short.valueOf(s));
   }

   @o46
   public static final void printByte(byte value) {
      System.out.print(Byte.valueOf(value));
   }

   @o46
   public static final void printLong(long l) {
      System.out.print(l);
   }

   @o46
   public static final void printFloat(float f) {
      System.out.print(f);
   }

   @o46
   public static final void printDouble(double value) {
      System.out.print(value);
   }

   @o46
   public static final void printBoolean(boolean value) {
      System.out.print(value);
   }

   @o46
   public static final void printChar(char c) {
      System.out.print(c);
   }

   @o46
   public static final void printAny(Object o) {
      // A null object prints as the text "null" through String.valueOf.
      System.out.print(o);
   }

   @o46
   public static final void printlnInt(int i) {
      System.out.println(i);
   }

   @o46
   public static final void printlnShort(short s) {
      System.out.println(Short.valueOf(s));
   }

   @o46
   public static final void printlnByte(byte value) {
      System.out.println(Byte.valueOf(value));
   }

   @o46
   public static final void printlnLong(long l) {
      System.out.println(l);
   }

   @o46
   public static final void printlnFloat(float f) {
      System.out.println(f);
   }

   @o46
   public static final void printlnDouble(double value) {
      System.out.println(value);
   }

   @o46
   public static final void printlnBoolean(boolean value) {
      System.out.println(value);
   }

   @o46
   public static final void printlnChar(char c) {
      System.out.println(c);
   }

   @o46
   public static final void printlnAny(Object o) {
      System.out.println(o);
   }

   @o46
   public static final void println() {
      System.out.println();
   }

   @o46
   public static final void printCharArray(char[] c) {
      // The char[] overload prints the characters themselves rather than the array's identity
      // string, and it throws NullPointerException for a null array.
      System.out.print(c);
   }

   @o46
   public static final void printlnCharArray(char[] c) {
      System.out.println(c);
   }

   @Nullable
   public static final String readLine() {
      wn6 reader = wn6.a;
      InputStream input = System.in;
      Charset charset = Charset.defaultCharset();
      // Decoding uses Charset.defaultCharset(), so the same input bytes may read differently on
      // platforms with another default.
      return reader.d(input, charset);
   }

   @xlb(
      version = "1.6"
   )
   @NonNull
   public static final String readLineNonNull() {
      String line = readLine();
      // A null line is treated as end of input, so this variant throws instead of handing null to
      // its caller.
      if (line == null) {
         throw new ReadAfterEOFException("EOF has already been reached");
      } else {
         return line;
      }
   }

   @xlb(
      version = "1.6"
   )
   @Nullable
   public static final String readLineOrNull() {
      // Gives the same result as readLine, null included.
      return readLine();
   }
}
