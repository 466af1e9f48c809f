/*
 * Each callback of this Job forwards to its owner. onDetach and onEvent read owner.k or owner.m
 * respectively, pass the value to handoff and to owner.n, then call owner.y().f(). onResume calls
 * owner.z(), and execute first sets the completion code to 0.
 */
package unnamed;

import com.amap.api.mapcore.util.aw;

public class ZoomToBoundsAction extends Job {
    public ZoomToBoundsAction(int n, aw aw) {
        super(n, aw);
    }

    @Override
    public void onDetach() {
        aw aw = this.owner;
        int n = aw.k;
        handoff(n);
        aw aw2 = this.owner;
        aw2.n(aw2.k);
        this.owner.y().f();
    }

    @Override
    public void onEvent(int n) {
        aw aw = this.owner;
        int n2 = aw.m;
        handoff(n2);
        aw aw2 = this.owner;
        aw2.n(aw2.m);
        this.owner.y().f();
    }

    @Override
    public void onResume() {
        this.owner.z();
    }

    @Override
    public void execute() {
        this.owner.setCompleteCode(0);
        this.owner.z();
    }

    /**
     * variant is not read, so this builds the same object as the two-argument constructor.
     */
    public ZoomToBoundsAction(int n, aw aw, int variant) {
        super(n, aw);
    }
}
