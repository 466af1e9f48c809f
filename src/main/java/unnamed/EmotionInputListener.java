package unnamed;

/**
 * A listener an input panel keeps through addInputListener/removeInputListener. Nothing in the app
 * calls a member on it yet, so it declares none.
 */
public interface EmotionInputListener {
}
