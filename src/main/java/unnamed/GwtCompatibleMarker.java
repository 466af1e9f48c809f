package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a type usable under GWT.
 */
@Retention(RetentionPolicy.CLASS)
public @interface GwtCompatibleMarker {
}
