/*
 * Creates a view, binds data of type T into a holder, and reports a layout id.
 */
package unnamed;

import android.content.Context;
import android.view.View;

public interface ViewBinder2<T> {

    View createView(Context context);


    void bindView(ViewHolder holder, T data, Object... payloads);


    int getLayoutId();
}
