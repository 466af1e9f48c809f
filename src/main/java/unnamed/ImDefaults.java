/*
 * Annotation type with no elements that holds two int constants.
 */
package unnamed;

public @interface ImDefaults {
    public static final int DEFAULT_COUNT = 28;
    public static final int DEFAULT_STEP = 2;
}
