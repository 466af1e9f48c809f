package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * SOURCE retention drops the annotation after compiling. The int constants stay usable at runtime.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface MediaTypeConstants {
    public static final int TYPE_FIRST = 1;
    public static final int TYPE_NONE = 0;
    public static final int TYPE_SECOND = 2;
}
