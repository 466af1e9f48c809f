/*
 * Single callback that receives a Context and the View to bind.
 */
package unnamed;

import android.content.Context;
import android.view.View;

public interface ViewBinder3 {
    void bindView(Context context, View view);
}
