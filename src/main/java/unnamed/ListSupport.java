package unnamed;

import java.util.List;

/**
 * Reads an element counted from the end of a list: {@code fromEnd} 1 is the last element.
 */
public final class ListSupport {

    private ListSupport() {
    }

    public static <T> T getFromEnd(List<T> list, int fromEnd) {
        return list.get(list.size() - fromEnd);
    }
}
