package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks a context-taking declaration. */
@Retention(RetentionPolicy.CLASS)
public @interface ContextMarker {
}
