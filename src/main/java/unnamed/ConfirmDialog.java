/*
 * Holds the data behind a confirmation dialog. The host activity and the selected ids are fixed at
 * construction, while the view, the texts and the confirm or cancel listener can be set later.
 */
package unnamed;

import android.annotation.NonNull;
import android.app.Activity;
import android.view.View;

import java.util.List;

public class ConfirmDialog {
    public static final long VERSION_ID = 2960054550120020849L;
    public View view;
    public String round;
    public String content;
    public String name;
    public ConfirmDialog.ConfirmListener listener;
    @NonNull
    public final Activity activity;
    @NonNull
    public final List<Long> selectedIds;

    public ConfirmDialog(@NonNull Activity activity, @NonNull List<Long> selectedIds) {
        this.activity = activity;
        this.selectedIds = selectedIds;
    }

    /**
     * Receives the user's choice through onConfirm or cancel.
     */
    public interface ConfirmListener {
        void onConfirm();

        void cancel();
    }
}
