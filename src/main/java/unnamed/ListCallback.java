package unnamed;

import java.util.List;

public interface ListCallback<T> {
    /**
     * The list is declared non-null.
     */
    void onItemsLoaded(@NonNull3 List<T> data);
}
