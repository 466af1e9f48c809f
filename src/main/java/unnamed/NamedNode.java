/*
 * A named node that is connected through two lists of nodes.
 */
package unnamed;

import java.util.List;

public interface NamedNode {
    String getName();
    void connect(List<NamedNode> first, List<NamedNode> second);
}
