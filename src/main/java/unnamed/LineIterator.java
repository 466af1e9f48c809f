/*
 * Splits a CharSequence into lines lazily, treating "\n", "\r" and "\r\n" each as one break.
 * hasNext scans from searchStart to the next break, caches the line end and break length, and
 * marks the line ready; next returns that slice and moves searchStart past the break. Empty text
 * yields one empty line, and text ending in a break yields a trailing empty line.
 */
package unnamed;

import android.annotation.NonNull;
import kotlin.jvm.internal.markers.KMappedMarker;

import java.util.Iterator;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class LineIterator implements Iterator<String>, KMappedMarker {
    @Deprecated
    public static final int STATE_DONE = 2;
    @Deprecated
    public static final int STATE_NOT_READY = 0;
    @Deprecated
    public static final int STATE_READY = 1;
    @NonNull
    public static final LineIteratorCompanion Companion = new LineIteratorCompanion(0);
    /**
     * Exclusive end of the cached line, valid while state is 1.
     */
    public int lineEnd;
    // Length of the line break after the current line, or -1 once the last line was found.
    public int nextStart;
    /**
     * Start of the current line; each next moves it past the line and its break.
     */
    public int searchStart;
    /**
     * 0 means the next line is not located yet, 1 that it is cached, 2 that iteration is over; the
     * code uses these literals, which equal the deprecated constants above.
     */
    public int state;
    @NonNull
    public final CharSequence text;

    public LineIterator(@NonNull CharSequence charSequence) {
        this.text = charSequence;
    }

    @Override
    @NonNull
    public String next() {
        // next calls hasNext itself, so it works without a prior hasNext call.
        if (!this.hasNext()) {
            EmptyElementUtil.throwEmpty();
            return null;
        } else {
            this.state = 0;
            int end = this.lineEnd;
            // start must be read here, before searchStart is overwritten on the next line.
            int start = this.searchStart;
            this.searchStart = end + this.nextStart;
            return this.text.subSequence(start, end).toString();
        }
    }

    @Override
    public boolean hasNext() {
        int current = this.state;
        if (current != 0) {
            return current == 1;
        } else if (this.nextStart < 0) {
            this.state = 2;
            return false;
        } else {
            int end = this.text.length();
            int breakLength = -1;
            // With no break found, end stays at the text length and breakLength stays -1, so the
            // rest is the last line; for "a\r\nb" the first scan gives end 1 and break length 2,
            // the second gives end 4 and -1.
            for (int pos = this.searchStart; pos < this.text.length(); ++pos) {
                char c = this.text.charAt(pos);
                if (c == '\n' || c == '\r') {
                    int next = pos + 1;
                    breakLength = (c == '\r' && next < this.text.length() && this.text.charAt(next) == '\n') ? 2 : 1;
                    end = pos;
                    break;
                }
            }
            this.state = 1;
            this.nextStart = breakLength;
            this.lineEnd = end;
            return true;
        }
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    public static final class LineIteratorCompanion {
        public LineIteratorCompanion() {
        }

        public LineIteratorCompanion(DefaultConstructorMarker marker) {
            this();
        }

        public LineIteratorCompanion(int unused) {
            this();
        }
    }
}
