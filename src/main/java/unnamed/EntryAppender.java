package unnamed;

import java.util.Map;

/** Formats a map entry of a log line as key, separator, value. */
public final class EntryAppender {

    private EntryAppender() {
    }

    /** The text of the entry; the builder it will be appended to is not touched here. */
    public static Object appendKey(StringBuilder builder, Object key, String separator, Map.Entry<?, ?> entry) {
        return String.valueOf(key) + separator + entry.getValue();
    }
}
