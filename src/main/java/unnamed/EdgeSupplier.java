/*
 * Supplies a new JGraphT DefaultEdge on every get call, so each request yields a distinct edge
 * object.
 */
package unnamed;

import java.util.function.Supplier;

import org.jgrapht.graph.DefaultEdge;

public final class EdgeSupplier implements Supplier {
    public EdgeSupplier() {
    }

    /**
     * 创建新的默认边。
     *
     * @return 新创建的默认边
     */
    @Override
    public final Object get() {
        return new DefaultEdge();
    }

    public EdgeSupplier(int i) {
    }
}
