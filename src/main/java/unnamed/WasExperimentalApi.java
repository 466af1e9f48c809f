package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Another name for WasExperimental: was experimental under the given opt-in markers; nothing
 * reads it.
 */
@Retention(RetentionPolicy.CLASS)
public @interface WasExperimentalApi {
    Class<?>[] markerClass() default {};
}
