package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a method that must not be inlined by the compiler or shrinker.
 */
@Retention(RetentionPolicy.CLASS)
public @interface NotInlined {
}
