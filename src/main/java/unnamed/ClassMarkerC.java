package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks a class marker of the generated code. */
@Retention(RetentionPolicy.CLASS)
public @interface ClassMarkerC {
}
