/*
 * Three int constants 0, 1 and 2, plus a SOURCE-retention annotation that is not kept in class
 * files.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface Flags2
{
    public static final int FIRST = 0;
    public static final int SECOND = 1;
    public static final int THIRD = 2;
    
    @Retention(RetentionPolicy.SOURCE)
    public @interface SourceRetained {
    }
}
