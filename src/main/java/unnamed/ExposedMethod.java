package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks a method exposed to the script side. */
@Retention(RetentionPolicy.CLASS)
public @interface ExposedMethod {
}
