/*
 * Source-retained annotation grouping the 0 off and 1 on mode constants. It is discarded at
 * compile time.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ModeFlags {
    int MODE_OFF = 0;
    int MODE_ON = 1;
}
