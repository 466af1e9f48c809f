package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a declaration that needs a minimum Kotlin version of its callers; nothing reads it.
 */
@Retention(RetentionPolicy.CLASS)
public @interface RequireKotlin {
}
