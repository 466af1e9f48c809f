package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a value whose nullness follows its type parameter; nothing reads it.
 */
@Retention(RetentionPolicy.CLASS)
public @interface ParametricNullness {
}
