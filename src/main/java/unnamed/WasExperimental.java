package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a declaration that was experimental under the given opt-in markers before it became
 * stable; nothing reads it.
 */
@Retention(RetentionPolicy.CLASS)
public @interface WasExperimental {
    Class<?>[] markerClass() default {};
}
