package unnamed;

import kotlin.Unit;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public final class NullInvocationHandler implements InvocationHandler {
    public NullInvocationHandler() {
    }

    @Override // java.lang.reflect.InvocationHandler
    public final Object invoke(Object obj, Method method, Object[] objArr) {
        // Every call on the proxy returns Unit.INSTANCE, whatever the method or arguments.
        return Unit.INSTANCE;
    }

    /**
     * The int is ignored.
     */
    public NullInvocationHandler(int i) {
    }
}
