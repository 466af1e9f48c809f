/*
 * Annotation attaching one required string value to a class or method, readable through
 * reflection.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)  //运行时有效
@Target({ElementType.TYPE, ElementType.METHOD})  //用在类前面，和方法前面
public @interface Tag2 {
    String value();
}
