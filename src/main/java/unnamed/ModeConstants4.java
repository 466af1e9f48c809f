/*
 * Marker annotation retained in class files, plus two int constants with values 1 and 2.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface ModeConstants4 {
    @Retention(RetentionPolicy.CLASS)
    public @interface Marker2 {
    }

    int VALUE_ONE = 1;
    int VALUE_TWO = 2;

}
