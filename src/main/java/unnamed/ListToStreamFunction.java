/*
 * Adapts a List into a call to java8.util stream support so it can be used as a Function.
 */
package unnamed;

import java.util.List;
import java.util.function.Function;

public final class ListToStreamFunction
        implements Function {
    public ListToStreamFunction() {
    }

    @Override
    public final Object apply(Object object) {
        // An argument that is not a List makes this cast throw ClassCastException.
        List list = (List) object;
        return java8.util.stream.o0.j((List)list);
    }

    public ListToStreamFunction(int i) {
    }
}
