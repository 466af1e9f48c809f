/*
 * Identifies one bind either by action and package or by explicit component, plus the bind flags.
 * Value equality over all four fields lets equal keys stand for the same bind, as with
 * ServiceOwner's timeout messages.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/** Names one service to bind: by action (in a package) or by component, with the bind flags. */
public final class ServiceKey {
    public final String action;
    public final String packageName;
    public final ComponentName componentName;
    public final int bindFlags;

    public ServiceKey(String action, String packageName, ComponentName componentName, int bindFlags) {
        this.action = action;
        this.packageName = packageName;
        this.componentName = componentName;
        this.bindFlags = bindFlags;
    }

    public Intent toIntent(Context context) {
        // A null action selects the component form and ignores packageName; otherwise
        // componentName is ignored. context is unused.
        if (action == null) {
            return new Intent().setComponent(componentName);
        }
        return new Intent(action).setPackage(packageName);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ServiceKey)) {
            return false;
        }
        ServiceKey other = (ServiceKey) o;
        // Flags take part, so the same service bound with different flags gives distinct keys.
        return java.util.Objects.equals(action, other.action) && java.util.Objects.equals(packageName, other.packageName)
                && java.util.Objects.equals(componentName, other.componentName) && bindFlags == other.bindFlags;
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(action, packageName, componentName, bindFlags);
    }
}
