package unnamed;

import android.view.View;

public interface zy8 {

    /**
     * Maps a view and an incoming j52 to the j52 it returns.
     */
    @zo8
    public abstract j52 a(@im8 View view, @im8 j52 insets);
}
