/*
 * Source-retained field annotation for library-group use, carrying an int and an optional string;
 * it is absent from compiled classes.
 */
package unnamed;

import androidx.annotation.RestrictTo;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@RestrictTo( RestrictTo.Scope.LIBRARY_GROUP_PREFIX )
@Target( ElementType.FIELD )
@Retention( RetentionPolicy.SOURCE )
public @interface FieldAnnotation3
{
	int value();

	String defaultValue() default "";
}
