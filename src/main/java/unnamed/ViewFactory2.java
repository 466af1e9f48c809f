/*
 * Builds a View from a Context through its one method.
 */
package unnamed;

import android.content.Context;
import android.view.View;

public interface ViewFactory2 {
    View createView(Context context);
}
