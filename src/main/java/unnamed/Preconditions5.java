/*
 * Static argument checks that pass failures to Preconditions2.fail or Logger10.error and otherwise
 * return the checked value.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import android.text.TextUtils;

import java.util.Collection;

public final class Preconditions5 {

    public static void checkArgument(boolean z) {
        // Delegates with an empty message.
        checkArgument(z, "");
    }

    public static void checkArgument(boolean z, @NonNull String str) {
        if (!z) {
            Preconditions2.fail(str);
        }
    }

    @NonNull
    public static String checkNotEmpty(@Nullable String str) {
        // TextUtils.isEmpty treats both null and a zero-length string as empty.
        if (!TextUtils.isEmpty(str)) {
            return str;
        }
        // Returns null if fail returns normally.
        Preconditions2.fail("Must not be null or empty");
        return null;
    }

    @NonNull
    public static <T extends Collection<E>, E> T checkNotEmpty(@NonNull T t) {
        // A null collection throws NullPointerException at isEmpty.
        if (!t.isEmpty()) {
            return t;
        }
        Preconditions2.fail("Must not be empty.");
        return null;
    }

    @NonNull
    public static <T> T checkNotNull(@Nullable T t) {
        checkNotNull(t, "Argument must not be null");
        return t;
    }

    /**
     * A null value is logged with the message and returned as null, with no exception raised here.
     */
    @NonNull
    public static <T> T checkNotNull(@Nullable T t, @NonNull String str) {
        if (t != null) {
            return t;
        }
        Logger10.error(str);
        return null;
    }
}
