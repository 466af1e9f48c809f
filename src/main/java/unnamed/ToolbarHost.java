/*
 * Host contract exposing a tag, a title setter, a root view and an integer mode.
 */
package unnamed;

import android.view.View;

public interface ToolbarHost {
    public Object getTag();

    public void setTitle(String title);

    public View getView();

    public void setMode(int mode);
}
