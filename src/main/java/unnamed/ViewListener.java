/*
 * Hears a non-null view being attached, refreshed and detached.
 */
package unnamed;

import android.annotation.NonNull;
import android.view.View;

public interface ViewListener {

    void onViewAttached(@NonNull View view);

    void onViewRefresh(@NonNull View view);

    void onViewDetached(@NonNull View view);
}
