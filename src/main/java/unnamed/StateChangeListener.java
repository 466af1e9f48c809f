package unnamed;

/**
 * Added to and removed from a StateListener.
 */
public interface StateChangeListener {
}
