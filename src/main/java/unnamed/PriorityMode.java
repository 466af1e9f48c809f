/*
 * Source-retained int constants that select the fast mode (0) or the accurate mode (1).
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(value=RetentionPolicy.SOURCE)
public @interface PriorityMode {
    public static final int MODE_FAST = 0;
    public static final int MODE_ACCURATE = 1;
}
