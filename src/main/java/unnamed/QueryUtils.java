package unnamed;

import java.util.Map;

/**
 * Query string building for the connection uri.
 */
public final class QueryUtils {

    private QueryUtils() {
    }

    /**
     * Appends key and separator to the query and returns the entry's value for the caller to
     * append after them.
     */
    public static String appendKeyAndGetValue(StringBuilder query, String key, String separator,
            Map.Entry<String, String> entry) {
        query.append(key).append(separator);
        return entry.getValue();
    }
}
