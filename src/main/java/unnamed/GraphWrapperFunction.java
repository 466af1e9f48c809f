/*
 * Function that wraps its JGraphT Graph argument in a new EntryComparators; an argument that is
 * not a Graph throws ClassCastException.
 */
package unnamed;

import java.util.function.Function;

import org.jgrapht.Graph;

public final class GraphWrapperFunction implements Function {
    public GraphWrapperFunction() {
    }

    @Override
    public final Object apply(Object obj) {
        return new EntryComparators<>((Graph) obj);
    }

    public GraphWrapperFunction(int i) {
    }
}
