/*
 * Deprecated static helpers that pass scroll checks and scroll-by calls straight to the matching
 * ListView methods, adding no logic.
 */
package unnamed;

import android.annotation.NonNull;
import android.widget.ListView;

@Deprecated
public final class ListViewCompat {

    @Deprecated
    public static boolean canScrollListCompat(@NonNull ListView listView, int direction) {
        return listView.canScrollList(direction);
    }

    @Deprecated
    public static void scrollListByCompat(@NonNull ListView listView, int y) {
        listView.scrollListBy(y);
    }
}
