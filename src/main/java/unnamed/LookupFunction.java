/*
 * Serializable function that casts its argument to GraphTypeInfo and returns what
 * FastLookupGraphSpecificsStrategy.a gives for it.
 */
package unnamed;

import java.io.Serializable;
import java.util.function.Function;

import org.jgrapht.graph.FastLookupGraphSpecificsStrategy;

public final /* synthetic */ class LookupFunction implements Function, Serializable {
    @Override
    public final Object apply(Object graphType) {
        return FastLookupGraphSpecificsStrategy.a((GraphTypeInfo) graphType);
    }
}
