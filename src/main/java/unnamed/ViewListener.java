package unnamed;

import android.view.View;

/**
 * Callbacks for a view attaching, refreshing and detaching. The view argument is non-null.
 */
public interface ViewListener {

    void onViewAttached(@NonNull4 View view);

    void onViewRefresh(@NonNull4 View view);

    void onViewDetached(@NonNull4 View view);
}
