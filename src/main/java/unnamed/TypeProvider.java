/*
 * ItemSource2 extension that exposes a nullable reflection Type.
 */
package unnamed;

import android.annotation.Nullable;
import kotlin.SinceKotlin;
import java.lang.reflect.Type;

@SinceKotlin(version = "1.4")
public interface TypeProvider extends ItemSource2
{

    /**
     * reflect type
     */
    @Nullable Type type();

}
