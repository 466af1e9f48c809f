package unnamed;

import java.util.List;

public interface ItemProvider {

    /**
     * May return null, per the annotation; check before iterating.
     */
    @Nullable3
    List<ViewFactory3> getItems();
}
