package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a class or member that must be kept under its name when the app is shrunk.
 */
@Retention(RetentionPolicy.CLASS)
public @interface Keep3 {
}
