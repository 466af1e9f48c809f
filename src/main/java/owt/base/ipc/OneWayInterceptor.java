package owt.base.ipc;

import java.lang.reflect.Method;

/**
 * Lets the owner of an IPCContext send more void methods one way (without waiting for the
 * response) than those marked with ClassHelper.OneWay.
 */
public interface OneWayInterceptor {
    boolean isOneWay(Class target, Method method);
}
