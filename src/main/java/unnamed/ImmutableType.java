package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a type whose instances are immutable; containerOf names the type parameters it holds.
 */
@Retention(RetentionPolicy.CLASS)
public @interface ImmutableType {
    String[] containerOf() default {};
}
