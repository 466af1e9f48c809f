package unnamed;

import java.util.List;

/**
 * Exposes an optional versioned source, a non-null item list and an enabled flag.
 */
public interface ItemSource2 extends Annotated {
    @Nullable2
    VersionedApi getSource();

    @NonNull3
    List<ListItem> getItems();

    boolean isEnabled();

    final class VersionMarkers {

        @VersionRequirement(version = "1.1")
        public static void initApiV11() {
        }

        @VersionRequirement(version = "1.1")
        public static void releaseApiV11() {
        }
    }
}
