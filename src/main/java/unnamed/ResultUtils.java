/*
 * Static helpers over a ResultBuffer: emptiness checks, paging-token checks on its metadata
 * bundle, and conversion of every item to a frozen value.
 */
package unnamed;

import android.os.BaseBundle;

import java.util.ArrayList;
import java.util.Iterator;

public final class ResultUtils {
    public static boolean hasItems(final ResultBuffer<?> dataBuffer) {
        // Null-safe, so a null buffer counts as empty.
        return dataBuffer != null && dataBuffer.getCount() > 0;
    }

    public static boolean hasNextPage(final ResultBuffer<?> dataBuffer) {
        // The buffer must be non-null. A page exists when the metadata bundle holds a non-null
        // string under the token key; the previous-page check below works the same way.
        final BaseBundle k = dataBuffer.getMetadata();
        return k != null && k.getString("next_page_token") != null;
    }

    public static boolean hasPrevPage(final ResultBuffer<?> dataBuffer) {
        final BaseBundle k = dataBuffer.getMetadata();
        return k != null && k.getString("prev_page_token") != null;
    }

    /**
     * Presizes the list to getCount and freezes each item in iteration order, so 3 items give 3
     * frozen values. The finally block closes the buffer even when freeze throws, so the buffer
     * cannot be used after this call.
     */
    public static <T, E extends FreezableItem<T>> ArrayList<T> freezeAll(final ResultBuffer<E> result) {
        final ArrayList<T> list = new ArrayList<T>(result.getCount());
        try {
            final Iterator<E> iterator = result.iterator();
            while (iterator.hasNext()) {
                list.add(iterator.next().freeze());
            }
            return list;
        }
        finally {
            result.close();
        }
    }
}
