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
public class BarrierReference extends a_2 {
    public int margin;
    public Barrier barrier;
    public State.Direction direction;

    public BarrierReference(State state) {
        super(state, State.Helper.BARRIER);
    }

    @Override
    public HelperWidget M0() {
        // Created lazily once, so repeated apply() calls reuse the same Barrier.
        if (barrier == null) {
            barrier = new Barrier();
        }
        return barrier;
    }

    public void setBarrierDirection(State.Direction direction) {
        this.direction = direction;
    }

    @Override
    public void apply() {
        M0();
        int dir = 0;
        // direction must be set through setBarrierDirection before apply(); switching on null throws NullPointerException.
        // LEFT and START share value 0, and RIGHT and END share 1.
        switch (direction) {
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

        barrier.u2(dir);
        barrier.v2(margin);
    }

    @Override
    public ConstraintReference b0(int margin) {
        this.margin = margin;
        return this;
    }

    @Override
    public ConstraintReference c0(Object margin) {
        // Delegates to b0 so both setters store the margin in the margin field the same way.
        b0(j0.f(margin));
        return this;
    }
}
