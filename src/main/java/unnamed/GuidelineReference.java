/*
 * Holds the settings for one constraint-layout guideline and pushes them onto a Guideline widget
 * when apply runs. The position uses one of three modes: a start anchor, an end anchor or a
 * percent. Each setter clears the other two, with -1 marking an unset anchor. The widget is made
 * lazily by getWidget or supplied by setWidget, and it must exist before apply is called.
 */
package unnamed;

import androidx.constraintlayout.core.state.State;
import androidx.constraintlayout.core.widgets.ConstraintWidget;
import androidx.constraintlayout.core.widgets.Guideline;

public class GuidelineReference implements KeyedSolverItem, WidgetSolverItem {
    public int guideBegin;
    public Guideline guideline;
    public Object key;
    public int startAnchor = -1;
    public int endAnchor = -1;
    public float percent = 0.0f;
    public final State state;

    public GuidelineReference(State state) {
        this.state = state;
    }

    @Override
    public ConstraintWidget getWidget() {
        if (this.guideline == null) {
            this.guideline = new Guideline();
        }
        return this.guideline;
    }

    @Override
    public void setWidget(ConstraintWidget constraintWidget) {
        // A widget of any other type clears the field, so the next getWidget builds a fresh
        // Guideline.
        this.guideline = constraintWidget instanceof Guideline ? (Guideline) constraintWidget : null;
    }

    @Override
    public void setTag(Object obj) {
        this.key = obj;
    }

    @Override
    public KeyedSolverItem getDelegate() {
        return null;
    }

    @Override
    public void apply() {
        // guideBegin is always passed. After that the start anchor wins over the end anchor, which
        // wins over percent. Example: after setEndAnchor(x) then setPercent(0.5f), both anchors
        // are -1, so y2(0.5f) is called.
        this.guideline.B2(this.guideBegin);
        int i = this.startAnchor;
        if (i != -1) {
            this.guideline.w2(i);
            return;
        }
        int i2 = this.endAnchor;
        if (i2 != -1) {
            this.guideline.x2(i2);
        } else {
            this.guideline.y2(this.percent);
        }
    }

    @Override
    public Object getKey() {
        return this.key;
    }

    public int getGuideBegin() {
        return this.guideBegin;
    }

    public void setGuideBegin(int i) {
        this.guideBegin = i;
    }

    public GuidelineReference setStartAnchor(Object obj) {
        this.startAnchor = this.state.f(obj);
        this.endAnchor = -1;
        this.percent = 0.0f;
        return this;
    }

    public GuidelineReference setEndAnchor(Object obj) {
        this.startAnchor = -1;
        this.endAnchor = this.state.f(obj);
        this.percent = 0.0f;
        return this;
    }

    public GuidelineReference setPercent(float f) {
        this.startAnchor = -1;
        this.endAnchor = -1;
        this.percent = f;
        return this;
    }
}
