package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Contains static methods that return immutable lists.
 * <p>All methods in this class throw {@link NullPointerException} if any argument is null.
 */
public final class ImmutableLists {

    /**
     * The copy is made first, so later changes to collection do not show. A null element throws
     * partway through.
     */
    public static <E> List<E> toImmutableList(Collection<E> collection) {
        List<E> list = new ArrayList<>(collection.size());
        for (E e : collection) {
            list.add(Objects.requireNonNull(e));
        }
        return Collections.unmodifiableList(list);
    }
}
