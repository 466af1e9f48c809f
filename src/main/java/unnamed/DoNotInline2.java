package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks a method the compiler must not inline (keeps API-level classes out of callers). */
@Retention(RetentionPolicy.CLASS)
public @interface DoNotInline2 {
}
