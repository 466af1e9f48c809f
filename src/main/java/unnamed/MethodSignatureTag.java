/*
 * Deprecated method annotation holding strings, kept in class files but not readable through
 * runtime reflection.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Deprecated
@Retention(value=RetentionPolicy.CLASS)
@Target(value={ElementType.METHOD})
public @interface MethodSignatureTag {
    public String[] value();
}
