/*
 * Serializable Function that casts its argument to GraphTypeDescriptor and returns whatever
 * DefaultGraphSpecificsStrategy.a gives for it.
 */
package unnamed;

import java.io.Serializable;
import java.util.function.Function;

import org.jgrapht.graph.DefaultGraphSpecificsStrategy;

/**
 * Serializable function delegating to {@link DefaultGraphSpecificsStrategy}.
 */
public final class GraphSpecificsFunction
    implements
    Function,
    Serializable
{
    public GraphSpecificsFunction()
    {
    }

    @Override
    public final Object apply(Object type)
    {
        // An argument that is not a GraphTypeDescriptor throws ClassCastException here.
        return DefaultGraphSpecificsStrategy.a((GraphTypeDescriptor) type);
    }

    /**
     * The int is ignored; this matches the no-argument constructor.
     */
    public GraphSpecificsFunction(int i)
    {
    }
}
