package unnamed;

import android.app.Activity;
import android.view.View;

import java.util.List;

public class ConfirmDialog {
    public static final long VERSION_ID = 2960054550120020849L;
    public View view;
    public String round;
    public String content;
    public String name;
    /**
     * Receives confirm or cancel. It stays null until assigned.
     */
    public ConfirmDialog.ConfirmListener listener;
    @im8
    public final Activity activity;
    @im8
    public final List<Long> selectedIds;

    /**
     * Both arguments are required. The list is stored as given, not copied, so later changes by
     * the caller show through.
     */
    public ConfirmDialog(@im8 Activity activity, @im8 List<Long> selectedIds) {
        this.activity = activity;
        this.selectedIds = selectedIds;
    }

    public interface ConfirmListener {
        void onConfirm();

        void cancel();
    }
}
