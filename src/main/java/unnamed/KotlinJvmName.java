package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Gives the name under which a Kotlin function or file is compiled for the JVM.
 */
@Retention(RetentionPolicy.CLASS)
public @interface KotlinJvmName {
    String name();
}
