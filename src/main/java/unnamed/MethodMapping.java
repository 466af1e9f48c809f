package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * module 的 public 方法注解
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface MethodMapping {
    /** 此方法的唯一标记 **/
    String id() default "";
    /** 目标 module 的模块名(如果有) **/
    String target() default "";
}
