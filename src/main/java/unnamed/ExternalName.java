package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks a declaration named as the external side names it. */
@Retention(RetentionPolicy.CLASS)
public @interface ExternalName {
}
