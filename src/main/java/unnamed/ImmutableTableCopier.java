/*
 * Function that casts its argument to h0.b, throwing ClassCastException for other types, and
 * returns ImmutableTable.copyOf of that object's a field.
 */
package unnamed;

import com.google.common.collect.ImmutableTable;

import java.util.function.Function;

public final class ImmutableTableCopier implements Function {
    @Override
    public final Object apply(Object obj) {
        com.google.common.collect.h0.b state = (com.google.common.collect.h0.b) obj;
        return ImmutableTable.copyOf(state.a);
    }
}
