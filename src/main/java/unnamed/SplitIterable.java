/*
 * Iterable view of a character sequence split by a stored splitter, with a bracketed list as its
 * string form.
 */
package unnamed;

import com.google.common.base.Splitter;
import java.io.IOException;
import java.util.Iterator;

public final class SplitIterable implements Iterable {
    public final Splitter splitter;
    public final CharSequence sequence;

    public SplitIterable(Splitter splitter, CharSequence sequence) {
        this.splitter = splitter;
        this.sequence = sequence;
    }

    @Override
    public final Iterator iterator() {
        // Each call asks the splitter afresh, so every iteration re-splits the sequence.
        return splitter.split(sequence);
    }

    @Override
    public final String toString() {
        // Builds "[" then the pieces separated by ", " then "]"; with no pieces the result is
        // "[]".
        StringBuilder sb = new StringBuilder();
        sb.append('[');
        Iterator iterator = iterator();
        Appendable appendable = sb;
        try {
            if (iterator.hasNext()) {
                appendable.append(CharSequences.toCharSequence(iterator.next(), ", "));
                while (iterator.hasNext()) {
                    appendable.append(", ");
                    appendable.append(CharSequences.toCharSequence(iterator.next(), ", "));
                }
            }
            sb.append(']');
            return sb.toString();
        } catch (IOException e) {
            ReflectionUtil.handle(e);
            return null;
        }
    }
}
