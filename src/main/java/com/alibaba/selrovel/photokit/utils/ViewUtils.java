/*
 * Two small view helpers: one sets a PopupWindow's touch-modal state by reflection, and one caches
 * findViewById results per view.
 */
package com.alibaba.selrovel.photokit.utils;

import android.util.SparseArray;
import android.view.View;
import android.widget.PopupWindow;

import java.lang.reflect.Method;

public class ViewUtils {

    public static void setPopupTouchModal(PopupWindow popupWindow, boolean touchModal) {
        if (null == popupWindow) {
            return;
        }
        Method method;
        try {
            // getDeclaredMethod also finds non-public methods, and setAccessible is needed before
            // invoking one. If the method is absent or the call fails, the error is printed and
            // the popup is left as it was.
            method = PopupWindow.class.getDeclaredMethod("setTouchModal", new Class[]{Boolean.TYPE});
            method.setAccessible(true);
            method.invoke(popupWindow, touchModal);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //缓存机制
    public static class ViewHolder {

        public static <T extends View> T findViewCached(View view, int id) {
            // The view's tag doubles as the id-to-child cache, so the tag must be unset or already
            // this SparseArray; any other tag fails with ClassCastException. A child that is not
            // found is cached as null and is looked up again on the next call.
            SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
            if (viewHolder == null) {
                viewHolder = new SparseArray<View>();
                view.setTag(viewHolder);
            }
            View childView = viewHolder.get(id);
            if (childView == null) {
                childView = view.findViewById(id);
                viewHolder.put(id, childView);
            }
            return (T) childView;
        }
    }
}
