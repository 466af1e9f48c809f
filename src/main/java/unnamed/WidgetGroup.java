/*
 * Collects constraint-layout widgets that are solved together in one orientation, solves them as a
 * group on a shared LinearSystem and keeps each widget's solved bounds so they can be applied
 * later. Groups are numbered from a static counter. A group can copy its widgets into another with
 * moveTo, which records the target's id in mergedInto, and resolveMerge later repeats that copy
 * against a list of groups and drops groups that are empty. solveSystem fills results, and
 * applyResults writes them to the widgets only after setResolved(true).
 */
package unnamed;

import androidx.constraintlayout.core.LinearSystem;
import androidx.constraintlayout.core.widgets.Chain;
import androidx.constraintlayout.core.widgets.ConstraintWidget;
import androidx.constraintlayout.core.widgets.ConstraintWidgetContainer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public class WidgetGroup {
    public static final boolean DEBUG = false;
    /**
     * Shared by all groups and never reset here. Each constructor takes the current value as its
     * id and then increments it, so ids run 0, 1, 2 in creation order.
     */
    public static int idCounter = 0;
    /**
     * Null until solveSystem runs; each solve replaces the whole list instead of appending to it.
     */
    public ArrayList<WidgetBounds> results = null;
    public boolean resolved = false;
    public int orientation;
    /**
     * -1 means this group has not been moved into another; otherwise it holds the id of the group
     * that received its widgets.
     */
    public int mergedInto = -1;
    public int id = 0;
    public ArrayList<ConstraintWidget> widgets = new ArrayList<>();

    public WidgetGroup(int orientation) {
        int i = idCounter;
        idCounter = i + 1;
        id = i;
        this.orientation = orientation;
    }

    /**
     * Returns false and leaves the list unchanged when the widget is already present, so the list
     * never holds the same widget twice through this method.
     */
    public boolean addWidget(ConstraintWidget widget) {
        if (this.widgets.contains(widget)) {
            return false;
        }
        this.widgets.add(widget);
        return true;
    }

    public void applyResults() {
        // Does nothing when no solve has run yet or the group is not marked resolved, so calling
        // it early has no effect.
        if (this.results == null || !this.resolved) {
            return;
        }
        for (int i = 0; i < this.results.size(); i++) {
            this.results.get(i).apply();
        }
    }

    public final boolean contains(ConstraintWidget widget) {
        return this.widgets.contains(widget);
    }

    /**
     * Size is read before any move. moveTo copies widgets without removing them, so a merged group
     * keeps its widgets and is not removed here; only a group that was already empty is removed.
     * Example: a group of 3 widgets with mergedInto 5 adds them again to the group whose id is 5,
     * and addWidget skips any it already holds.
     */
    public void resolveMerge(ArrayList<WidgetGroup> groups) {
        int size = this.widgets.size();
        int alreadyMergedWidget = this.mergedInto;
        if (alreadyMergedWidget != -1 && size > 0) {
            for (int i = 0; i < groups.size(); i++) {
                WidgetGroup widgetGroup = groups.get(i);
                if (this.mergedInto == widgetGroup.id) {
                    moveTo(this.orientation, widgetGroup);
                }
            }
        }
        if (size == 0) {
            groups.remove(this);
        }
    }

    public void clear() {
        this.widgets.clear();
    }

    public int getId() {
        return this.id;
    }

    public int getOrientation() {
        return this.orientation;
    }

    public final String getOrientationName() {
        int i = this.orientation;
        // 0 is horizontal, 1 vertical and 2 both; any other value gives "Unknown".
        return i == 0 ? "Horizontal" : i == 1 ? "Vertical" : i == 2 ? "Both" : "Unknown";
    }

    /**
     * Returns true as soon as any widget of this group is also in the other group; an empty group
     * never intersects.
     */
    public boolean intersects(WidgetGroup group) {
        for (int i = 0; i < this.widgets.size(); i++) {
            ConstraintWidget constraintWidget = this.widgets.get(i);
            if (group.widgets.contains(constraintWidget)) {
                return true;
            }
        }
        return false;
    }

    public boolean isResolved() {
        return this.resolved;
    }

    // Returns -1 when the widget's dimension behaviour gives no usable size.
    public final int getWidgetDimension(int orientation, ConstraintWidget widget) {
        ConstraintWidget.DimensionBehaviour behaviour = widget.getDimensionBehaviour(orientation);
        // Any other behaviour, such as MATCH_CONSTRAINT, falls through to -1.
        if (behaviour != ConstraintWidget.DimensionBehaviour.WRAP_CONTENT && behaviour != ConstraintWidget.DimensionBehaviour.MATCH_PARENT && behaviour != ConstraintWidget.DimensionBehaviour.FIXED) {
            return -1;
        }
        // Orientation 0 reads the width; any other value reads the height.
        return orientation == 0 ? widget.getWidth() : widget.getHeight();
    }

    public int solveSize(LinearSystem system, int which) {
        // An empty group returns 0 without touching the solver, which also keeps solveSystem from
        // reading the first element of an empty list.
        if (this.widgets.size() == 0) {
            return 0;
        }
        return solveSystem(system, this.widgets, which);
    }

    /**
     * Adds every widget to the target group and stamps it with the target's id in the field for
     * the given orientation (0 horizontal, anything else vertical). The widgets also stay in this
     * group.
     */
    public void moveTo(int orientation, WidgetGroup group) {
        Iterator<ConstraintWidget> it = this.widgets.iterator();
        while (true) {
            while (it.hasNext()) {
                ConstraintWidget next = it.next();
                group.addWidget(next);
                if (orientation == 0) {
                    next.horizontalGroup = group.getId();
                } else {
                    next.verticalGroup = group.getId();
                }
            }
            this.mergedInto = group.id;
            return;
        }
    }

    public void setResolved(boolean resolved) {
        this.resolved = resolved;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public int size() {
        return this.widgets.size();
    }

    public final int solveSystem(LinearSystem linearSystem, ArrayList<ConstraintWidget> arrayList, int i) {
        // The first widget's parent is cast to ConstraintWidgetContainer and used as the container
        // for the whole list.
        ConstraintWidgetContainer constraintWidgetContainer = (ConstraintWidgetContainer) arrayList.get(0).getParent();
        // Resetting first keeps rows from an earlier solve out of this one; then the container and
        // each widget add their own rows.
        linearSystem.reset();
        constraintWidgetContainer.addToSolver(linearSystem, false);
        for (int i2 = 0; i2 < arrayList.size(); i2++) {
            arrayList.get(i2).addToSolver(linearSystem, false);
        }
        // Chain constraints are added only for the orientation being solved, and only when the
        // container has chains in that orientation.
        if (i == 0 && constraintWidgetContainer.mHorizontalChainsSize > 0) {
            Chain.applyChainConstraints(constraintWidgetContainer, linearSystem, arrayList, 0);
        }
        if (i == 1 && constraintWidgetContainer.mVerticalChainsSize > 0) {
            Chain.applyChainConstraints(constraintWidgetContainer, linearSystem, arrayList, 1);
        }
        // A failure in minimize is only printed, and the bounds below are still read from whatever
        // values the solver holds.
        try {
            linearSystem.minimize();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each widget's bounds are captured now because the solver is reset before this method
        // returns.
        this.results = new ArrayList<>();
        for (int i3 = 0; i3 < arrayList.size(); i3++) {
            WidgetBounds widgetBounds = new WidgetBounds(arrayList.get(i3), linearSystem, i);
            this.results.add(widgetBounds);
        }
        // Example: if the container's left solves to 10 and its right to 310, the result is 300.
        // Any value other than 0 measures from top to bottom instead.
        if (i == 0) {
            int left = linearSystem.getObjectVariableValue(constraintWidgetContainer.mLeft);
            int right = linearSystem.getObjectVariableValue(constraintWidgetContainer.mRight);
            // Resetting after reading leaves the shared solver empty for its next user.
            linearSystem.reset();
            return right - left;
        }
        int top = linearSystem.getObjectVariableValue(constraintWidgetContainer.mTop);
        int bottom = linearSystem.getObjectVariableValue(constraintWidgetContainer.mBottom);
        linearSystem.reset();
        return bottom - top;
    }

    @Override
    public String toString() {
        String appendAndGet = StringAppendUtil.appendAndGet(new StringBuilder(getOrientationName() + " ["), this.id, "] <");
        Iterator<ConstraintWidget> it = this.widgets.iterator();
        while (it.hasNext()) {
            appendAndGet = LabelAppender.startBuilder(appendAndGet, " ").append(it.next().getDebugName()).toString();
        }
        return appendAndGet + " >";
    }

    /**
     * Snapshot of one widget's solved left, top, right, bottom and baseline. The widget is held
     * through a weak reference, so the snapshot does not keep it alive.
     */
    public class WidgetBounds {
        public int bottom;
        public int direction;
        public int left;
        public int right;
        public int top;
        public int baseline;
        public WeakReference<ConstraintWidget> widgetRef;

        public WidgetBounds(ConstraintWidget target, LinearSystem system, int direction) {
            this.widgetRef = new WeakReference<>(target);
            this.left = system.getObjectVariableValue(target.mLeft);
            this.top = system.getObjectVariableValue(target.mTop);
            this.right = system.getObjectVariableValue(target.mRight);
            this.bottom = system.getObjectVariableValue(target.mBottom);
            this.baseline = system.getObjectVariableValue(target.mBaseline);
            this.direction = direction;
        }

        /**
         * Does nothing if the widget has been garbage-collected; otherwise it passes the saved
         * edges and the solve orientation to setFinalFrame.
         */
        public void apply() {
            ConstraintWidget constraintWidget = this.widgetRef.get();
            if (constraintWidget != null) {
                constraintWidget.setFinalFrame(this.left, this.top, this.right, this.bottom, this.baseline, this.direction);
            }
        }
    }
}
