/*
 * Extends ViewCallback with a pair of callbacks that receive the View being attached or detached.
 */
package unnamed;

import android.annotation.NonNull;
import android.view.View;

public interface ViewAttachListener extends ViewCallback {
    public void onAttached(@NonNull View view);

    public void onDetached(@NonNull View view);
}
