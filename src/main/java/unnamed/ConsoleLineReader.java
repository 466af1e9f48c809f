/*
 * Reads one line at a time from an InputStream, decoding bytes with a chosen Charset into a fixed
 * 32-char array and spilling longer lines into a shared StringBuilder. readLine drives the work:
 * it installs a decoder through setCharset when none exists or the charset differs, then reads
 * single bytes into a 32-byte array. decodeFrom or decodeRange turns those bytes into chars, and
 * compact keeps undecoded trailing bytes for the next round. The buffers, the decoder and the
 * newline flag are all static, so every instance, Companion included, shares one state. reset and
 * the decode methods throw when no decoder has been set.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CoderResult;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.SourceDebugExtension;

@SourceDebugExtension("SMAP\nConsole.kt\nKotlin\n*S Kotlin\n*F\n+ 1 Console.kt\nkotlin/io/LineReader\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,299:1\n1#2:300\n*E\n")
public final class ConsoleLineReader {
   @NonNull
   public static final ConsoleLineReader Companion = new ConsoleLineReader(0);
   /**
    * Capacity of both arrays. readLine decodes once 32 bytes are held, and decodeFrom spills chars
    * to pending once 32 chars are decoded.
    */
   public static final int BUFFER_SIZE = 32;
   @NonNull
   public static final byte[] bytes = new byte[32];
   @NonNull
   public static final char[] chars = new char[32];
   /**
    * byteBuffer and charBuffer wrap bytes and chars, so positions set on the buffers index
    * directly into those arrays.
    */
   @NonNull
   public static final ByteBuffer byteBuffer;
   @NonNull
   public static final CharBuffer charBuffer;
   public static CharsetDecoder decoder;
   /**
    * True when the decoder turns the single byte 10 into exactly one '\n'. When false, readLine
    * decodes after every byte.
    */
   public static boolean singleByteNewline;
   /**
    * Holds chars of the current line that no longer fit in chars. It is emptied after each
    * returned line and by reset.
    */
   @NonNull
   public static final StringBuilder pending;

   public ConsoleLineReader() {
   }

   public ConsoleLineReader(int unused) {
   }

   /**
    * Moves the bytes between position and limit to the start of the array and returns how many
    * there are; that count becomes the starting byte count of the next read. Example: a UTF-8
    * two-byte char whose second byte has not been read yet leaves 1 byte, so compact returns 1.
    */
   public final int compact() {
      ByteBuffer buffer = byteBuffer;
      buffer.compact();
      int position = buffer.position();
      ((Buffer) buffer).position(0);
      return position;
   }

   /**
    * Decodes byteBuffer into charBuffer until the input underflows, then returns the number of
    * chars now in chars. An error clears the decoder, byte position and pending text before
    * rethrowing. On overflow, 31 chars go to pending, the 32nd moves to index 0 and decoding
    * resumes at position 1. This way the caller's check of chars[charCount - 1] still sees the
    * newest char.
    */
   public final int decodeFrom(boolean endOfInput) {
      try {
         while (true) {
            CharsetDecoder current = decoder;
            if (current == null) {
               Intrinsics.throwUninitializedPropertyAccessException("decoder");
               throw null;
            }

            ByteBuffer input = byteBuffer;
            CharBuffer output = charBuffer;
            CoderResult result = current.decode(input, output, endOfInput);
            if (result.isError()) {
               this.reset();
               result.throwException();
            }

            int position = output.position();
            if (!result.isOverflow()) {
               return position;
            }

            // Keep the last decoded char in the buffer and move the rest to the pending text.
            --position;
            pending.append(chars, 0, position);
            ((Buffer) output).position(0);
            ((Buffer) output).limit(32);
            output.put(chars[position]);
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Flushes the last bytes at end of stream. It decodes bytes 0 to byteCount with endOfInput
    * true, writing after the charOffset chars already decoded, then resets the decoder and byte
    * position for the next line.
    */
   public final int decodeRange(int byteCount, int charOffset) {
      ByteBuffer buffer = byteBuffer;
      ((Buffer) buffer).limit(byteCount);
      ((Buffer) charBuffer).position(charOffset);
      int decoded = this.decodeFrom(true);
      CharsetDecoder current = decoder;
      if (current != null) {
         current.reset();
         ((Buffer) buffer).position(0);
         return decoded;
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("decoder");
         throw null;
      }
   }

   @Nullable
   public final synchronized String readLine(@NonNull InputStream from, @NonNull Charset charset) {
      try {
         CharsetDecoder current = decoder;
         if (current != null) {
            if (current == null) {
               Intrinsics.throwUninitializedPropertyAccessException("decoder");
               throw null;
            }

            if (!Intrinsics.areEqual(current.charset(), charset)) {
               this.setCharset(charset);
            }
         } else {
            this.setCharset(charset);
         }

         int byteCount = 0;
         int charCount = 0;
         while (true) {
            int read = from.read();
            if (read == -1) {
               // End of stream with nothing buffered means no line remains. Otherwise the partial
               // last line is decoded and returned without a newline.
               if (pending.length() == 0 && byteCount == 0 && charCount == 0) {
                  return null;
               }

               charCount = this.decodeRange(byteCount, charCount);
               break;
            }

            int nextCount = byteCount + 1;
            bytes[byteCount] = (byte) read;
            // Decode only at a newline, a full buffer, or when a newline is not a single byte.
            if (read != 10 && nextCount != 32 && singleByteNewline) {
               byteCount = nextCount;
               continue;
            }

            // The limit marks the bytes read so far. The char position tells decodeFrom to write
            // after the chars already decoded for this line, so those are kept.
            ByteBuffer buffer = byteBuffer;
            ((Buffer) buffer).limit(nextCount);
            ((Buffer) charBuffer).position(charCount);
            charCount = this.decodeFrom(false);
            // A decoded '\n' ends the line, and the byte position goes back to 0 so the next call
            // fills the array from the start.
            if (charCount > 0 && chars[charCount - 1] == '\n') {
               ((Buffer) buffer).position(0);
               break;
            }

            byteCount = this.compact();
         }

         // Strips the newline and any '\r' just before it. Example: chars a b \r \n give charCount
         // 4, which becomes 2.
         if (charCount > 0) {
            if (chars[charCount - 1] == '\n') {
               int withoutNewline = charCount - 1;
               if (withoutNewline > 0 && chars[charCount - 2] == '\r') {
                  charCount -= 2;
               } else {
                  charCount = withoutNewline;
               }
            }
         }

         if (pending.length() == 0) {
            return new String(chars, 0, charCount);
         } else {
            pending.append(chars, 0, charCount);
            String line = pending.toString();
            StringBuilder builder;
            // After a line longer than 32 chars, the builder is cut back to a capacity of 32 so
            // one long line does not keep a large buffer; the line string was already taken, and
            // setLength(0) then empties the builder.
            if (pending.length() > 32) {
               this.trimPending();
               builder = pending;
            } else {
               builder = pending;
            }

            builder.setLength(0);
            return line;
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Clears the decoder state, the byte position and pending text. It throws if setCharset has
    * never run.
    */
   public final void reset() {
      CharsetDecoder current = decoder;
      if (current != null) {
         current.reset();
         ((Buffer) byteBuffer).position(0);
         pending.setLength(0);
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("decoder");
         throw null;
      }
   }

   /**
    * Shrinks pending to 32 chars and its capacity to match; readLine clears it right after.
    */
   public final void trimPending() {
      StringBuilder builder = pending;
      builder.setLength(32);
      builder.trimToSize();
   }

   // Installs a decoder for the charset and checks whether a single '\n' byte decodes to '\n'.
   public final void setCharset(Charset charset) {
      decoder = charset.newDecoder();
      ByteBuffer input = byteBuffer;
      ((Buffer) input).clear();
      CharBuffer output = charBuffer;
      ((Buffer) output).clear();
      // Example: UTF-8 decodes byte 10 to one '\n', so the flag is true. UTF-16 needs two bytes
      // per char, leaves the output empty, and the flag is false.
      input.put((byte)10);
      ((Buffer) input).flip();
      CharsetDecoder current = decoder;
      if (current != null) {
         current.decode(input, output, false);
         singleByteNewline = output.position() == 1 && output.get(0) == '\n';
         // Undoes the probe so the decoder and byte buffer start fresh for readLine.
         this.reset();
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("decoder");
         throw null;
      }
   }

   // Rethrows checked exceptions without declaring them.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }

   static {
      ByteBuffer wrappedBytes = ByteBuffer.wrap(bytes);
      byteBuffer = wrappedBytes;
      CharBuffer wrappedChars = CharBuffer.wrap(chars);
      charBuffer = wrappedChars;
      pending = new StringBuilder();
   }
}
