package unnamed;

/**
 * Marks a login form that lays itself out for the keyboard: the keyboard shift measures such a
 * form's content instead of moving the focused view.
 */
public interface LayoutAware {
}
