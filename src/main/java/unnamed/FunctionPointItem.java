package unnamed;

import com.alibaba.dingtalk.fpconfig.annotation.FunctionPointConfigType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Declares a feature-point key: the key string, the argument types it is queried with, and the
 * kind of value its configuration holds. Kept at run time so the feature-point registry can read
 * the declarations.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface FunctionPointItem {

    String key();

    Class<?>[] paramsType() default {};

    FunctionPointConfigType configType() default FunctionPointConfigType.BOOL;
}
