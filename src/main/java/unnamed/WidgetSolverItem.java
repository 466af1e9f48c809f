/*
 * Contract for an item that pairs a ConstraintWidget with a key, a tag, a delegate and an apply
 * step.
 */
package unnamed;

import androidx.constraintlayout.core.widgets.ConstraintWidget;

public interface WidgetSolverItem {

    void apply();
    Object getKey();
    ConstraintWidget getWidget();
    WidgetDelegate getDelegate();
    void setTag(Object tag);
    void setWidget(ConstraintWidget widget);
}
