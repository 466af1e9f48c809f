package unnamed;

import java.util.function.Function;

import org.jgrapht.Graphs;

public final class GraphPathFunction implements Function {

    public final GraphHolder holder;

    public final Object value;

    public GraphPathFunction(GraphHolder holder, Object value) {
        this.holder = holder;
        this.value = value;
    }

    /**
     * The input goes to Graphs.k between the held graph and the fixed value.
     */
    @Override
    public final Object apply(Object obj) {
        return Graphs.k(this.holder.graph, obj, this.value);
    }
}
