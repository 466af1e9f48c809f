package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Names the runtime permissions a method needs before it runs.
 */
@Retention(RetentionPolicy.CLASS)
public @interface NeedsPermission {
    String[] value();
}
