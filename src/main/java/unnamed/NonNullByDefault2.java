/*
 * Annotation that marks a scope as non-null by default for type uses, through the JSR-305
 * type-qualifier-default mechanism.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.annotation.Nonnull;
import javax.annotation.meta.TypeQualifierDefault;
import javax.annotation.meta.When;

/**
 * CLASS retention keeps the annotation in class files for analysis tools but not at runtime; when
 * = UNKNOWN sets the nullness qualifier that the default applies.
 */
@Retention(RetentionPolicy.CLASS)
@Nonnull(when = When.UNKNOWN)
@TypeQualifierDefault(ElementType.TYPE_USE)
@NullnessMarker
public @interface NonNullByDefault2 {

}
