package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks a builder setter that returns the builder. */
@Retention(RetentionPolicy.CLASS)
public @interface BuilderMethod {
}
