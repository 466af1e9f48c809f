package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Makes the lists that hold listeners and other shared entries: each is safe to iterate while
 * another thread adds or removes.
 */
public final class ListFactory {

    private ListFactory() {
    }

    public static <T> List<T> create() {
        return new CopyOnWriteArrayList<>();
    }

    public static <T> List<T> newList() {
        return create();
    }
}
