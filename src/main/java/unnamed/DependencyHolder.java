/*
 * Declares a single getter for a non-null collection of FunctionReflection dependencies.
 */
package unnamed;

import android.annotation.NonNull;
import java.util.Collection;

public interface DependencyHolder {

    @NonNull
    Collection<FunctionReflection<?>> getDependencies();
}
