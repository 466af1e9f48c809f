package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Opts a declaration in to the experimental APIs marked by the given marker classes. */
@Retention(RetentionPolicy.CLASS)
public @interface ExperimentalOrigin {

    Class<?>[] markerClass() default {};
}
