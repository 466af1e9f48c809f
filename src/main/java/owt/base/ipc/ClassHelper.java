package owt.base.ipc;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Method;

/**
 * Method checks of the IPC proxy: which calls may be sent without waiting for a response.
 */
public class ClassHelper {

    /** Marks an interface method that is sent one way when it returns void. */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.METHOD)
    public @interface OneWay {
    }

    private ClassHelper() {
    }

    public static boolean isVoidMethod(Method method) {
        return method.getReturnType() == void.class;
    }

    public static boolean isOneWayMethod(Method method) {
        return method.isAnnotationPresent(OneWay.class);
    }
}
