/*
 * Describes the kind of a graph through boolean queries, and derives related kinds through
 * as-methods that each return a GraphType.
 */
package unnamed;

public interface GraphType {
    public boolean isDirected();

    public boolean isUndirected();

    public boolean isMixed();

    public boolean isAllowingSelfLoops();

    public boolean isAllowingCycles();

    public boolean isWeighted();

    public boolean isSimple();

    public boolean isMultigraph();

    public boolean isPseudograph();

    public boolean isModifiable();

    public boolean isAllowingMultipleEdges();

    /**
     * The as-methods come in pairs or triples: directed, undirected and mixed; weighted and
     * unweighted; unmodifiable and modifiable.
     */
    public GraphType asDirected();

    public GraphType asUndirected();

    public GraphType asMixed();

    public GraphType asWeighted();

    public GraphType asUnweighted();

    public GraphType asUnmodifiable();

    public GraphType asModifiable();
}
