/*
 * Holds one process-wide supplier of sample types in static fields. getTypeIds returns null unless
 * a supplier has been set and enabled is true; otherwise it calls the supplier and maps each type
 * to its id.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.JvmStatic;
import kotlin.jvm.functions.Function0;

public final class SampleTypeProvider {
    @StaticFieldMarker
    public static boolean enabled;
    @NonNull
    public static final SampleTypeProvider INSTANCE = new SampleTypeProvider(0);
    @Nullable
    public static Function0<? extends List<? extends SampleTypeRegistry.SampleType>> provider;

    public SampleTypeProvider() {
    }

    public SampleTypeProvider(int i) {
    }

    @JvmStatic
    public static final void setProvider(@Nullable Function0<? extends List<? extends SampleTypeRegistry.SampleType>> supplier) {
        provider = supplier;
    }

    @Nullable
    public final List<Integer> getTypeIds() {
        Function0<? extends List<? extends SampleTypeRegistry.SampleType>> supplier = provider;
        // A supplier that is set but disabled is kept and simply ignored until enabled turns true.
        if (supplier == null || (supplier = enabled ? supplier : null) == null) {
            return null;
        }
        // The supplier is called again on every getTypeIds call; its result is not cached.
        List<? extends SampleTypeRegistry.SampleType> types = supplier.invoke();
        List<Integer> ids = new ArrayList<>();
        for (SampleTypeRegistry.SampleType type : types) {
            ids.add(Integer.valueOf(type.getId()));
        }
        return ids;
    }
}
