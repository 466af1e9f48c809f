package unnamed;

/**
 * A scroller that tells whether it can still move toward its start.
 */
public interface ScrollBackwardCheck {
    boolean canScrollBackward();
}
