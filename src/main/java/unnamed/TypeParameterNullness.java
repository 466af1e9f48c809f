package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Another name for ParametricNullness: nullness follows the type parameter; nothing reads it.
 */
@Retention(RetentionPolicy.CLASS)
public @interface TypeParameterNullness {
}
