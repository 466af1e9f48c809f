package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks a declaration whose members take default values. */
@Retention(RetentionPolicy.CLASS)
public @interface DefaultsMarker {
}
