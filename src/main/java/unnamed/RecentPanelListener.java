package unnamed;

/**
 * The recent task panel's host (MultiTaskRecentFragment.setListener): told when the panel should
 * close, e.g. after its last task was removed or a task was opened.
 */
public interface RecentPanelListener {

    void onDismiss();
}
