/*
 * Splits text written in chunks into lines and passes each line's text and terminator ("\n", "\r",
 * "\r\n", or "" for a final unterminated line) to handleLine. A '\r' at the end of a chunk is kept
 * in sawCarriageReturn until the next write or flush shows whether '\n' follows, so a "\r\n" split
 * across writes still counts as one terminator. Text after the last terminator waits in lineBuffer
 * until then.
 */
package unnamed;

import com.google.errorprone.annotations.CanIgnoreReturnValue;
import java.io.IOException;

@BuilderMethod
@TypeMarker
@ClassMarker
public abstract class LineEndingWriter {
   public boolean sawCarriageReturn;
   public StringBuilder lineBuffer = new StringBuilder();

   public abstract void handleLine(String line, String terminator) throws IOException;

   public void write(char[] cbuf, int off, int len) throws IOException {
      int baseOffset = off;
      // A '\r' left over from the last chunk is settled by the first character of this one, and a
      // '\n' there is consumed as part of the same terminator.
      if (this.sawCarriageReturn && len > 0) {
         boolean afterCarriageReturn = cbuf[off] == '\n';
         this.emitLine(afterCarriageReturn);
         if (afterCarriageReturn) {
            baseOffset = off + 1;
         }
      }

      int limit = off + len;
      int position = baseOffset;
      int tokenStart = baseOffset;

      while(position < limit) {
         char ch = cbuf[position];
         if (ch != '\r') {
            if (ch != '\n') {
               ++position;
               continue;
            }
            this.lineBuffer.append(cbuf, tokenStart, position - tokenStart);
            this.emitLine(true);
         } else {
            // On '\r' the text so far is buffered; if another character follows in this chunk, the
            // line is emitted at once with "\r\n" (skipping the '\n') or "\r", and otherwise the
            // choice waits for the next write.
            this.lineBuffer.append(cbuf, tokenStart, position - tokenStart);
            this.sawCarriageReturn = true;
            int nextIndex = position + 1;
            if (nextIndex < limit) {
               boolean afterCarriageReturn = cbuf[nextIndex] == '\n';
               this.emitLine(afterCarriageReturn);
               if (afterCarriageReturn) {
                  ++position;
               }
            }
         }

         tokenStart = position + 1;
         ++position;
      }

      // Keeps the unterminated tail for the next write or flush.
      this.lineBuffer.append(cbuf, tokenStart, limit - tokenStart);
   }

   public void flush() throws IOException {
      // Emits nothing when the buffer is empty and no '\r' is pending, so a second flush adds no
      // line.
      if (this.sawCarriageReturn || this.lineBuffer.length() > 0) {
         this.emitLine(false);
      }

   }

   @CanIgnoreReturnValue
   public final boolean emitLine(boolean sawNewline) throws IOException {
      String separator;
      if (this.sawCarriageReturn) {
         separator = sawNewline ? "\r\n" : "\r";
      } else {
         separator = sawNewline ? "\n" : "";
      }

      this.handleLine(this.lineBuffer.toString(), separator);
      this.lineBuffer = new StringBuilder();
      this.sawCarriageReturn = false;
      return sawNewline;
   }
}
