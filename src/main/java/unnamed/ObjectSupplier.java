/*
 * Interface that supplies a DeviceRiskSignals through getSource; its Companion constant points at
 * a singleton with no members.
 */
package unnamed;

import android.annotation.NonNull;

public interface ObjectSupplier {
    @NonNull
    ObjectSupplier.Companion Companion = ObjectSupplier.Companion.INSTANCE;

    @NonNull
    DeviceRiskSignals getSource();

    public static final class Companion {
        public static final Companion INSTANCE = new Companion();
    }
}
