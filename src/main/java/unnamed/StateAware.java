package unnamed;

/** Marks a login page that sizes itself for wide screens, so the login host leaves its width alone. */
public interface StateAware {
}
