package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Source-map debug data the Kotlin compiler attaches to a class.
 */
@Retention(RetentionPolicy.CLASS)
public @interface KotlinDebugInfo {
    String[] value();
}
