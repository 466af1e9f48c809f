package unnamed;

import kotlin.Unit;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public final class UnitInvocationHandler
implements InvocationHandler {
    public UnitInvocationHandler() {
    }

    /**
     * Answers every proxied call with Unit.INSTANCE, whatever the method or arguments.
     */
    @Override
    public final Object invoke(Object proxy, Method method, Object[] args) {
        return Unit.INSTANCE;
    }

    public UnitInvocationHandler(int i) {
    }
}
