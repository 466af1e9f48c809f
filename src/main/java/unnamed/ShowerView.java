/*
 * A view that reacts to rect changes and shows a popup reporting back through a string callback.
 */
package unnamed;

import android.graphics.Rect;

public interface ShowerView {
    public static final String SHOWER_KEY = "SHOWER";

    void onRectChanged(Rect rect);

    void showPopup(String first, String second, String third, ResultCallback15<String> callback);
}
