package unnamed;

import java.util.Collection;

public interface DependencyHolder {

    /**
     * Returns the dependencies as FunctionReflection values and is marked non-null.
     */
    @NonNull3
    Collection<FunctionReflection<?>> getDependencies();
}
