/*
 * Scrolls an AbsListView to an item in two stages. A smooth scroll starts at once; 500 ms later
 * any remaining fling is stopped and the item is selected directly, so the list ends exactly on
 * the target even if the animation fell short. The delayed step finds the hosting Activity through
 * context wrappers and skips the jump only when that Activity exists and is not alive. stopFling
 * uses the public smoothScrollBy on Android 10 and above, and reflection into the list's fling
 * runnable on older versions.
 */
package com.alibaba.android.dingtalkbase.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.widget.AbsListView;

import com.alibaba.android.dingtalkbase.tools.AndTools;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ListViewScrollUtil {

    /**
     * A null list or a negative position is ignored. The smooth part only approaches the item; the
     * final position is whatever setSelection gives.
     */
    public static void scrollToPosition(final AbsListView listView, final int position) {
        if (listView != null && position >= 0) {
            listView.smoothScrollToPosition(position);
            listView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (listView.getContext() != null) {
                        // The Activity is looked up through any context wrappers; without one, the view is used as is.
                        Activity activity = findActivity(listView.getContext());
                        if (activity == null || AndTools.isActivityAlive(activity)) {
                            // The fling is ended first so a smooth scroll that is still running
                            // does not keep moving the list after the selection is set.
                            stopFling(listView);
                            listView.setSelection(position);
                        }
                    }
                }
            }, 500);
        }
    }

    public static void scrollToPositionFromTop(final AbsListView listView, final int position) {
        if (listView != null && position >= 0) {
            // Same two-stage scroll as scrollToPosition, but the smooth part aims the item at the
            // top edge with a zero offset.
            listView.smoothScrollToPositionFromTop(position, 0);
            listView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (listView.getContext() != null) {
                        Activity activity = findActivity(listView.getContext());
                        if (activity == null || AndTools.isActivityAlive(activity)) {
                            stopFling(listView);
                            listView.setSelection(position);
                        }

                    }
                }
            }, 500);
        }
    }


    /**
     * Unwraps ContextWrapper layers until it reaches an Activity. Returns null when the chain ends
     * at a context that is not a wrapper.
     */
    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static void stopFling(AbsListView absListView) {
        if (absListView == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // A zero-distance smoothScrollBy halts any fling in progress through the public API.
            absListView.smoothScrollBy(0, 0);
        } else {
            Method endFlingMethod = null;
            Field flingRunnableField = null;
            try {
                // The private fling-runnable field and its endFling method are reached by
                // reflection. Any exception or error here leaves endFlingMethod null, so nothing
                // is invoked.
                flingRunnableField = AbsListView.class.getDeclaredField("mFlingRunnable");
                flingRunnableField.setAccessible(true);
                Class<?> flingRunnableClass = flingRunnableField.getType();
                endFlingMethod = flingRunnableClass.getDeclaredMethod("endFling");
                endFlingMethod.setAccessible(true);
            } catch (Exception ignored) {
                endFlingMethod = null;
            } catch (Error err) {
                err.printStackTrace();
                endFlingMethod = null;
            }

            if (endFlingMethod != null && flingRunnableField != null) {
                try {
                    // The field may hold null if no fling runnable was ever created; invoke then
                    // throws, and the exception is only printed.
                    endFlingMethod.invoke(flingRunnableField.get(absListView));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
