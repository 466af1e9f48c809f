/*
 * Declares a typed lookup that returns the Component for a given class, or null.
 */
package unnamed;

import android.annotation.Nullable;

public interface ComponentProvider {
    @Nullable
    <T extends Component> T getComponent(Class<T> componentClass);
}
