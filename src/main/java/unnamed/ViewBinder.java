/*
 * Abstract base whose subclasses fill a view of type V from a fastjson JSONObject in bind.
 */
package unnamed;

import android.view.View;

import com.alibaba.fastjson.JSONObject;

public abstract class ViewBinder<V extends View> {
    public ViewBinder(V view) {}

    public abstract void bind(V view, JSONObject data);

    public ViewBinder() {}
}
