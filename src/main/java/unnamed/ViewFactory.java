/*
 * Single-method factory that builds a View from a parent view, a ViewGroup item, two int
 * positions, two CalendarDate values and a flag.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * 创建View的工厂类。
 */
public interface ViewFactory {

    public View createView(final View parent,
                           final ViewGroup item,
                           final int position,
                           final int prerow,
                           final CalendarDate lowerText,
                           final CalendarDate upperText,
                           final boolean newText);
}
