/*
 * Source-retained annotation declaring the int mode constants 0 through 4.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 五种模式下的模式常量
 */
@Retention(RetentionPolicy.SOURCE)
public @interface ModeConstants2 {
    int MODE_0 = 0;
    int MODE_1 = 1;
    int MODE_2 = 2;
    int MODE_3 = 3;
    int MODE_4 = 4;
}
