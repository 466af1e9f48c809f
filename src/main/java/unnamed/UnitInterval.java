/*
 * A source-only annotation that marks a float as lying in the closed range 0.0 to 1.0 through
 * FloatRange, for static checks; it is not kept at runtime.
 */
package unnamed;

import androidx.annotation.FloatRange;
import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Documented
@Retention(RetentionPolicy.SOURCE)
@FloatRange(from = 0.0, to = 1.0)
public @interface UnitInterval {}
