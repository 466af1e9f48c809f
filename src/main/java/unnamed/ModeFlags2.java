/*
 * Source-retained annotation listing the allowed mode values 0 through 5; it does not survive into
 * compiled classes.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Documented
@Retention(RetentionPolicy.SOURCE)
public @interface ModeFlags2 {

    int MODE_0 = 0;

    int MODE_1 = 1;

    int MODE_2 = 2;

    int MODE_3 = 3;

    int MODE_4 = 4;

    int MODE_5 = 5;
}
