package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Names the Kotlin version since which the declaration is available.
 */
@Retention(RetentionPolicy.CLASS)
public @interface KotlinSince {
    String version();
}
