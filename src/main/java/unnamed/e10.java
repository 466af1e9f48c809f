package unnamed;

import androidx.constraintlayout.core.state.ConstraintReference;
import androidx.constraintlayout.core.state.State;
import androidx.constraintlayout.core.state.a_2;
import androidx.constraintlayout.core.widgets.Barrier;
import androidx.constraintlayout.core.widgets.HelperWidget;

/**
 * Barrier helper reference. Margin and direction are only stored until apply() pushes them onto
 * the widget.
 */
public class e10 extends a_2 {
    public int o0;
    public Barrier p0;
    public State.Direction n0;

    public e10(State state) {
        super(state, State.Helper.BARRIER);
    }

    @Override
    public HelperWidget M0() {
        // Created lazily once, so repeated apply() calls reuse the same Barrier.
        if (p0 == null) {
            p0 = new Barrier();
        }
        return p0;
    }

    public void P0(State.Direction direction) {
        this.n0 = direction;
    }

    @Override
    public void apply() {
        M0();
        int dir = 0;
        // n0 must be set through P0 before apply(); switching on null throws NullPointerException.
        // LEFT and START share value 0, and RIGHT and END share 1.
        switch (n0) {
            case LEFT:
            case START:
                dir = 0;
                break;
            case RIGHT:
            case END:
                dir = 1;
                break;
            case TOP:
                dir = 2;
                break;
            case BOTTOM:
                dir = 3;
                break;
        }

        p0.u2(dir);
        p0.v2(o0);
    }

    @Override
    public ConstraintReference b0(int margin) {
        this.o0 = margin;
        return this;
    }

    @Override
    public ConstraintReference c0(Object margin) {
        // Delegates to b0 so both setters store the margin in o0 the same way.
        b0(j0.f(margin));
        return this;
    }
}
