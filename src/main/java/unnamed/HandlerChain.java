/*
 * Keeps the given handlers in a fixed-size list backed by the varargs array; transform returns its
 * argument unchanged.
 */
package unnamed;

import com.selrovel.protocol.connection.pipeline.Handler;

import java.util.Arrays;
import java.util.List;

public class HandlerChain {

    public final List<Handler<?, ?>> handlers;

    public HandlerChain(Handler<?, ?>... handlers) {
        this.handlers = Arrays.asList(handlers);
    }

    public Object transform(Object o) throws Exception {
        return o;
    }

}
