/*
 * Zoom-controller stage that forwards its phases to the callback: onPrepare makes two callback
 * calls, and onRun applies the callback's g through applyState before passing g back to the
 * callback.
 */
package unnamed;

public class ActionStage extends BaseZoomController {
    public ActionStage(int enterPhase, com.amap.api.mapcore.util.aw callback) {
        super(enterPhase, callback, 0);
    }

    @Override
    public void onPrepare() {
        this.callback.z();
        this.callback.L();
    }

    @Override
    public void onRun() {
        applyState(this.callback.g);
        this.callback.n(this.callback.g);
        this.callback.y().f();
    }

    public ActionStage(int enterPhase, com.amap.api.mapcore.util.aw callback, int marker) {
        super(enterPhase, callback, 0);
    }
}
