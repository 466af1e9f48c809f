package unnamed;

/**
 * A nest engine interface that the bindings hand to (or get from) the native engine, which alone
 * calls it; the Java code only passes it on, so it declares no members.
 */
public abstract class StringValueCallback {
}
