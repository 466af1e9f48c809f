/*
 * Source-retained, documented annotation type whose three int constants name the modes none, first
 * and second as 0, 1 and 2.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@Documented
public @interface ModeConstants3 {
    public static final int MODE_FIRST = 1;
    public static final int MODE_NONE = 0;
    public static final int MODE_SECOND = 2;
}
