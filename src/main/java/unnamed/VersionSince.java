package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks the version a declaration appeared in; nothing reads it.
 */
@Retention(RetentionPolicy.CLASS)
public @interface VersionSince {
    String version() default "";
}
