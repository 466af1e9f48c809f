package unnamed;

import java.util.List;

/**
 * Reads an element counted from the end of a list: {@code fromEnd} 1 is the last element.
 */
public final class ListUtils2 {

    private ListUtils2() {
    }

    public static <T> T get(List<T> list, int fromEnd) {
        return list.get(list.size() - fromEnd);
    }

    public static <T> T getFromEnd(List<T> list, int fromEnd) {
        return list.get(list.size() - fromEnd);
    }

    /** As {@link #get}, but null when the list is too short. */
    public static <T> T getOrNull(List<T> list, int fromEnd) {
        int index = list.size() - fromEnd;
        return index >= 0 && index < list.size() ? list.get(index) : null;
    }
}
