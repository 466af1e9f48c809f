/*
 * Exposes a possibly null versioned source, a non-null list of items and an enabled flag; the
 * nested class holds two empty methods marked since Kotlin 1.1.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.SinceKotlin;
import java.util.List;

public interface ItemSource2 extends Annotated {
    @Nullable
    VersionedApi getSource();

    @NonNull
    List<ListItem> getItems();

    boolean isEnabled();

    final class VersionMarkers {

        @SinceKotlin(version = "1.1")
        public static void initApiV11() {
        }

        @SinceKotlin(version = "1.1")
        public static void releaseApiV11() {
        }
    }
}
