/*
 * Runtime-retained type annotation that, through TypeQualifierDefault, makes fields, methods and
 * parameters in the annotated type default to @Nonnull unless they say otherwise.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.annotation.Nonnull;
import javax.annotation.meta.TypeQualifierDefault;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
@Nonnull
@TypeQualifierDefault({ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER})
@CrossCompatible
public @interface NonNullMembersByDefault {
}
