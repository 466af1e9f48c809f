/*
 * Stateless singleton that fills a caller-supplied Point with the display's real size through
 * Display.getRealSize, which needs API level 17.
 */
package unnamed;

import android.annotation.NonNull;
import androidx.annotation.RequiresApi;
import android.graphics.Point;
import android.view.Display;

@RequiresApi(17)
public final class DisplayUtils2 {
    @NonNull
    public static final DisplayUtils2 instance = new DisplayUtils2(0);

    public DisplayUtils2() {
    }

    public final void readRealSize(@NonNull Display display, @NonNull Point point) {
        display.getRealSize(point);
    }

    public DisplayUtils2(int marker) {
    }
}
