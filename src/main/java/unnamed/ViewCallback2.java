/*
 * A single-method callback that receives a non-null View through onViewReady.
 */
package unnamed;

import android.annotation.NonNull;
import android.view.View;

public interface ViewCallback2 {
    void onViewReady(@NonNull View view);
}
