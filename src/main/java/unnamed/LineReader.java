/*
 * Reads lines from any Readable in chunks of up to 2048 chars and feeds each chunk to processor,
 * whose handleLine callback appends each line to the lines queue. readLine hands the queued lines
 * out one per call, so several lines from one chunk wait for later calls.
 */
package unnamed;

import java.io.IOException;
import java.io.Reader;
import java.nio.CharBuffer;
import java.util.ArrayDeque;
import java.util.Queue;

import javax.annotation.CheckForNull;

@NonNullByDefault5
@InternalMarker
@ClassMarkerC
public final class LineReader {
    public final CharBuffer buffer;
    public final char[] chars;
    public final Queue<String> lines = new ArrayDeque<>();
    public final LineEndingWriter processor =
            new LineEndingWriter() {
                @Override
                public void handleLine(String line, String end) {
                    lines.add(line);
                }
            };
    public final Readable readable;
    @CheckForNull
    public final Reader reader;

    public LineReader(Readable readable) {
        this.buffer = CharBuffer.allocate(2048);
        this.chars = buffer.array();
        readable.getClass();
        this.readable = readable;
        // A Reader is read straight into the backing array. Other Readables fill the CharBuffer,
        // which wraps that same array, so both paths leave the data in chars from index 0.
        this.reader = (readable instanceof Reader) ? (Reader) readable : null;
    }

    @CheckForNull
    @BuilderMethod
    public String readLine() throws IOException {
        while (lines.peek() == null) {
            // clear resets position and limit, so each read starts at index 0 and may fill all
            // 2048 chars.
            buffer.clear();
            int read;
            if (reader != null) {
                read = reader.read(chars, 0, chars.length);
            } else {
                read = readable.read(buffer);
            }
            if (read == -1) {
                // At end of input, flush lets processor emit any unfinished last line. If the
                // queue is still empty afterward, readLine returns null.
                processor.flush();
                break;
            }
            processor.write(chars, 0, read);
        }
        return lines.poll();
    }
}
