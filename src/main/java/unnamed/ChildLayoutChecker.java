/*
 * Judges whether a LinearLayoutManager's attached children form a settled layout.
 * areChildrenContiguous measures each child's margin-inclusive extent along the layout axis, sorts
 * the extents by start and checks that each ends exactly where the next begins. hasAnimatingChild
 * walks each child's view tree for a LayoutTransition that is changing layout, and isLayoutStable
 * combines both results.
 */
package unnamed;

import android.animation.LayoutTransition;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.Comparator;

public final class ChildLayoutChecker {
    /**
     * Zero-margin fallback for children whose layout params carry no margins, so they are measured
     * by their bare bounds.
     */
    public static final ViewGroup.MarginLayoutParams DEFAULT_MARGIN_PARAMS = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    public LinearLayoutManager layoutManager;

    static {
        DEFAULT_MARGIN_PARAMS.setMargins(0, 0, 0, 0);
    }

    public ChildLayoutChecker(@NonNull LinearLayoutManager linearLayoutManager) {
        this.layoutManager = linearLayoutManager;
    }

    /**
     * Depth-first: true as soon as this view or any descendant ViewGroup has a LayoutTransition
     * reporting isChangingLayout; views that are not groups give false.
     */
    public static boolean hasRunningTransition(View root) {
        if (!(root instanceof ViewGroup)) {
            return false;
        }
        ViewGroup viewGroup = (ViewGroup) root;
        LayoutTransition transition = viewGroup.getLayoutTransition();
        if (transition != null && transition.isChangingLayout()) {
            return true;
        }
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            if (hasRunningTransition(viewGroup.getChildAt(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Example, vertical: children spanning [0,300] and [300,700] chain without a gap, the first
     * starts at 0 and the last end 700 is at least the first's length 300, so true; [0,300] and
     * [310,700] leave a gap and give false. No children counts as contiguous.
     */
    public final boolean areChildrenContiguous() {
        int horizontal;
        int childCount = this.layoutManager.getChildCount();
        if (childCount == 0) {
            return true;
        }
        // When the orientation is 0 (horizontal), left and right edges are used; otherwise top and bottom.
        if (this.layoutManager.getOrientation() == 0) {
            horizontal = 1;
        } else {
            horizontal = 0;
        }
        // One [start, end] row per child; Array.newInstance builds an int[childCount][2].
        final int[][] ranges = (int[][]) Array.newInstance(Integer.TYPE, childCount, 2);
        for (int index = 0; index < childCount; index++) {
            View childAt = this.layoutManager.getChildAt(index);
            // A null child is reported and treated as not contiguous.
            if (childAt == null) {
                ErrorReporter.report("null view contained in the view hierarchy");
                return false;
            }
            ViewGroup.LayoutParams layoutParams = childAt.getLayoutParams();
            ViewGroup.MarginLayoutParams marginLayoutParams = layoutParams instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) layoutParams : DEFAULT_MARGIN_PARAMS;
            int[] startEntry = ranges[index];
            if (horizontal != 0) {
                startEntry[0] = childAt.getLeft() - marginLayoutParams.leftMargin;
            } else {
                startEntry[0] = childAt.getTop() - marginLayoutParams.topMargin;
            }
            int[] endEntry = ranges[index];
            if (horizontal != 0) {
                endEntry[1] = childAt.getRight() + marginLayoutParams.rightMargin;
            } else {
                endEntry[1] = childAt.getBottom() + marginLayoutParams.bottomMargin;
            }
        }
        // Sorting by start makes the adjacency check independent of child order.
        Arrays.sort(ranges, new Comparator<int[]>() {
            @Override
            public int compare(int[] p1, int[] p2) {
                return p1[0] - p2[0];
            }
        });
        for (int index = 1; index < childCount; index++) {
            // Exact equality is required, so any gap or overlap between neighbours fails.
            if (ranges[index - 1][1] != ranges[index][0]) {
                return false;
            }
        }
        int firstEnd = ranges[0][1];
        int firstStart = ranges[0][0];
        // The first child must start at or before 0, and the last child's end must reach at least
        // the first child's length.
        return firstStart <= 0 && ranges[childCount - 1][1] >= firstEnd - firstStart;
    }

    public final boolean hasAnimatingChild() {
        int childCount = this.layoutManager.getChildCount();
        for (int i = 0; i < childCount; i++) {
            if (hasRunningTransition(this.layoutManager.getChildAt(i))) {
                return true;
            }
        }
        return false;
    }

    public boolean isLayoutStable() {
        // True only when some child has a running layout transition and either the children are
        // not contiguous or there is at most one child.
        return (!areChildrenContiguous() || this.layoutManager.getChildCount() <= 1) && hasAnimatingChild();
    }
}
