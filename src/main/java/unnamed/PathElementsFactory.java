/*
 * Produces path elements by calling ReflectionHelper.invokeMethod on the given object with the
 * name makePathElements, an Object array result type, a List parameter type and elements, then
 * casting the result to an Object array.
 */
package unnamed;

import java.io.File;
import java.util.List;

public final class PathElementsFactory implements PathElementsSource {
    public PathElementsFactory() {
    }

    public PathElementsFactory(int i) {
    }

    @Override
    public final Object[] makePathElements(Object self, List elements, File startNode, List endNode) {
        return (Object[]) ReflectionHelper.invokeMethod(self, "makePathElements", Object[].class, List.class, elements);
    }
}
