package unnamed;

import android.util.Pair;

/**
 * Maps a throwable of type T to an Integer and String pair.
 */
public interface ThrowableMapper<T extends Throwable> {
    Pair<Integer, String> toErrorPair(T t);
}
