package owt.base.ipc;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the Serializer (built with its no-arg constructor) of an IPC method's parameter or return
 * value, in place of the one chosen by type.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.PARAMETER, ElementType.METHOD})
public @interface Serialize {
    Class<? extends Serializer> serializer();
}
