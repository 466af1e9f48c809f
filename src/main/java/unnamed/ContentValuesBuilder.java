/*
 * Copies Kotlin pairs into a new ContentValues, picking the typed put overload from each value's
 * runtime class. Pairs are handled in order, so a later pair whose key was already seen replaces
 * the earlier value.
 */
package unnamed;

import android.annotation.NonNull;
import android.content.ContentValues;

import kotlin.Pair;

/** Builds {@link ContentValues} from key/value pairs. */
public final class ContentValuesBuilder {

    /** Puts each pair's value under its key; a value of an unsupported type is reported as illegal. */
    @NonNull
    public static final ContentValues toContentValues(@NonNull Pair<String, ? extends Object>... pairs) {
        // Sized to the pair count, since each pair adds at most one key.
        ContentValues contentValues = new ContentValues(pairs.length);
        for (Pair<String, ? extends Object> pair : pairs) {
            String key = pair.component1();
            Object value = pair.component2();
            // A null value is stored as an explicit null entry rather than skipped.
            if (value == null) {
                contentValues.putNull(key);
            } else if (value instanceof String) {
                contentValues.put(key, (String) value);
            } else if (value instanceof Integer) {
                contentValues.put(key, (Integer) value);
            } else if (value instanceof Long) {
                contentValues.put(key, (Long) value);
            } else if (value instanceof Boolean) {
                contentValues.put(key, (Boolean) value);
            } else if (value instanceof Float) {
                contentValues.put(key, (Float) value);
            } else if (value instanceof Double) {
                contentValues.put(key, (Double) value);
            } else if (value instanceof byte[]) {
                contentValues.put(key, (byte[]) value);
            } else if (value instanceof Byte) {
                contentValues.put(key, (Byte) value);
            } else if (value instanceof Short) {
                contentValues.put(key, (Short) value);
            } else {
                // Any other type, such as a Character or a List, ends the loop here: the key and
                // the value's canonical class name go to Errors.illegalArgument, and no
                // ContentValues is returned.
                Errors.illegalArgument("Illegal value type ", value.getClass().getCanonicalName(), " for key \"", key, 34);
                return null;
            }
        }
        return contentValues;
    }
}
