/*
 * Declares what a bottom-sheet container exposes to its users: whether it is showing, dismissed or
 * cancelable, its minimum and maximum heights, a fullscreen switch, callback registration, a title
 * resource, the container view and the content id.
 */
package unnamed;

import android.view.ViewGroup;

import androidx.annotation.ColorInt;
import com.alibaba.android.dingtalkbase.widgets.bottomsheet.BottomSheet;

public interface BottomSheetHost {
    boolean isDismissed();
    boolean isCancelable();
    boolean isShowing();
    int getMinHeight();
    int getMaxHeight();
    int setFullscreen(boolean fullscreen);
    void setCallback(BottomSheet callback);
    void addCallback(BottomSheet callback);
    void setTitleRes(@ColorInt int title);
    ViewGroup getContainer();
    int getContentId();
    @ColorInt
    int getLayoutRes();
}
