/*
 * A dismiss callback for show: once the previous float window is hidden, it posts a task through
 * MainThreadHandler that runs realShow for the stored item on its manager.
 */
package unnamed;

public class ShowCallback implements FloatWindowManager2.DismissCallback {
    public final FloatWindowManager2 outer;
    public final FloatWindowItem item;

    public ShowCallback(FloatWindowManager2 outer, FloatWindowItem item) {
        this.outer = outer;
        this.item = item;
    }

    @Override
    public void onHidden() {
        MainThreadHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                FloatWindowManager2.doShow(outer, item);
            }
        });
    }
}
