/*
 * Writer that collects characters and writes each finished line to Log.d under the given tag. A
 * newline ends a line and is not logged itself, and flush or close logs any partial line.
 */
package unnamed;

import android.util.Log;

import androidx.annotation.RestrictTo;

import java.io.Writer;

/* Redirect output */
@Deprecated
@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP_PREFIX})
public class LogWriter2 extends Writer {
    public StringBuilder buffer;
    public final String tag;

    public LogWriter2(String tag) {
        this.buffer = new StringBuilder(128);
        this.tag = tag;
    }

    public final void flushBuffer() {
        // An empty buffer is skipped, so a run of consecutive newlines logs no blank entries.
        if (this.buffer.length() > 0) {
            Log.d(this.tag, this.buffer.toString());
            StringBuilder sb = this.buffer;
            sb.delete(0, sb.length());
        }
    }

    @Override
    public void close() {
        flushBuffer();
    }

    @Override
    public void flush() {
        flushBuffer();
    }

    @Override
    public void write(char[] chars, int offset, int length) {
        // The array is not range-checked beforehand, so a bad offset throws partway through, after
        // some characters are already buffered.
        for (int index = 0; index < length; index++) {
            char c = chars[offset + index];
            if (c == '\n') {
                flushBuffer();
            } else {
                this.buffer.append(c);
            }
        }
    }
}
