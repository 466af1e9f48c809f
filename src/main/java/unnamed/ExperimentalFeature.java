package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks an experimental feature API. */
@Retention(RetentionPolicy.CLASS)
public @interface ExperimentalFeature {
}
