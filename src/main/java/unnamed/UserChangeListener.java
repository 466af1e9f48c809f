package unnamed;

/**
 * The listener UserApi takes for user status and for user mark changes (set separately). No
 * caller shows its callbacks, so it declares none.
 */
public interface UserChangeListener {
}
