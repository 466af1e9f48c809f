package unnamed;

/**
 * Whether the view a NestedScrollHelper serves can still scroll in a direction (negative: towards
 * the start, positive: towards the end), as View.canScrollHorizontally answers it.
 */
public interface NestedScrollPolicy {

    boolean canScroll(int direction);
}
