/*
 * Describes a type parameter: its name, its KVariance, whether it is reified, and its upper bounds
 * as a list of ItemSource2.
 */
package unnamed;

import android.annotation.NonNull;
import kotlin.SinceKotlin;
import java.util.List;

import kotlin.reflect.KVariance;

@SinceKotlin(version = "1.1")
public interface TypeParameterInfo extends VersionedApi {
    @NonNull
    String getName();

    @NonNull
    KVariance getVariance();

    boolean isReified();

    @NonNull
    List<ItemSource2> getUpperBounds();
}
