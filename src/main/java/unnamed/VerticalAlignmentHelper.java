/*
 * An ALIGN_VERTICALLY helper that applies its settings to every entry of l0 when apply runs. Each
 * entry is resolved to a ConstraintReference through j0.e and v() is called on it. Two either-or
 * choices follow, each with State.j as the fallback, and an optional bias is set at the end.
 */
package unnamed;

import androidx.constraintlayout.core.state.ConstraintReference;
import androidx.constraintlayout.core.state.State;
import androidx.constraintlayout.core.state.a_2;

import java.util.Iterator;

public class VerticalAlignmentHelper extends a_2 {
    public float verticalBias = 0.5f;

    public VerticalAlignmentHelper(State state) {
        super(state, State.Helper.ALIGN_VERTICALLY);
    }

    @Override
    public void apply() {
        Iterator it = this.l0.iterator();
        while (it.hasNext()) {
            ConstraintReference constraintReferenceE = this.j0.e(it.next());
            constraintReferenceE.v();
            // The first choice: S through D0, else T through C0, else State.j through D0. S takes
            // precedence over T.
            Object obj = this.S;
            if (obj != null) {
                constraintReferenceE.D0(obj);
            } else {
                Object obj2 = this.T;
                if (obj2 != null) {
                    constraintReferenceE.C0(obj2);
                } else {
                    constraintReferenceE.D0(State.j);
                }
            }
            // The second choice: U through p, else V through o, else State.j through o. U takes
            // precedence over V.
            Object obj3 = this.U;
            if (obj3 != null) {
                constraintReferenceE.p(obj3);
            } else {
                Object obj4 = this.V;
                if (obj4 != null) {
                    constraintReferenceE.o(obj4);
                } else {
                    constraintReferenceE.o(State.j);
                }
            }
            float f = this.verticalBias;
            // This is an exact float comparison, so a bias of exactly 0.5 never triggers the I0
            // call.
            if (f != 0.5f) {
                constraintReferenceE.I0(f);
            }
        }
    }
}
