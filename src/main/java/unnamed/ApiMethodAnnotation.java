package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks a method of a remote API interface. */
@Retention(RetentionPolicy.CLASS)
public @interface ApiMethodAnnotation {
}
