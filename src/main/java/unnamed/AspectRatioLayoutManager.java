/*
 * Sizes a content box of a fixed aspect ratio inside the host view and applies it as the host's
 * padding. Each relayout scales the ratio to the host's width or height, reports the content box
 * to every registered listener, and then sets the padding. Relayout is posted after each measure
 * pass, and it runs at once when the ratio, insets, top padding or scale type change. Until both
 * ratio parts are positive, a relayout does nothing.
 */
package unnamed;

import android.view.View;

import com.taobao.taopai.android.widget.DelegateLayout;
import com.taobao.taopai.android.widget.PaddingLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class AspectRatioLayoutManager extends PaddingLayoutManager {
    /**
     * The view whose padding is set; it is the same object as the DelegateLayout given to the
     * constructor.
     */
    public final View host;
    /**
     * Insets are in ratio units and are scaled by the same factor as the ratio. With 16:9 on a
     * 1080-wide view scaled by width, an inset of 1 becomes 1*1080/16 = 67 pixels.
     */
    public int horizontalInset = 1;
    public int verticalInset = 1;
    public List<ChildLayoutListener> listeners;
    /**
     * -1 keeps relayoutSize inactive until setAspect supplies positive values for both ratio
     * parts.
     */
    public int ratioHeight = -1;
    public int ratioWidth = -1;
    public int scaleType = 0;
    public int topPadding;

    public void addListener(ChildLayoutListener childLayoutListener) {
        List<ChildLayoutListener> list = this.listeners;
        if (list == null) {
            list = new ArrayList<>();
            this.listeners = list;
        }
        // A listener already in the list (by equals) is not added again, so each listener is
        // called once per relayout.
        if (!list.contains(childLayoutListener)) {
            this.listeners.add(childLayoutListener);
        }
    }

    public AspectRatioLayoutManager(DelegateLayout delegateLayout) {
        this.host = delegateLayout;
        delegateLayout.setLayoutManager(this);
    }

    public final void applySize(int width, int height) {
        relayoutSize(width, height);
    }

    public void measureLayout(DelegateLayout delegateLayout, int widthSpec, int heightSpec) {
        int width = View.MeasureSpec.getSize(widthSpec);
        int height = View.MeasureSpec.getSize(heightSpec);
        // The spec sizes are captured now, but the padding change runs later from the host's
        // message queue rather than inside this measure pass.
        delegateLayout.post(() -> {
            relayoutSize(width, height);
        });
        super.onMeasure(delegateLayout, widthSpec, heightSpec);
    }

    public final void relayoutCurrent() {
        relayoutSize(this.host.getWidth(), this.host.getHeight());
    }

    public final void relayoutSize(int width, int height) {
        int ratioHeight = this.ratioHeight;
        // If either ratio part is zero or negative, the call returns before any listener or
        // padding is touched, which also keeps the later divisions away from zero.
        if (ratioHeight <= 0 || this.ratioWidth <= 0) {
            return;
        }
        int ratioWidth = this.ratioWidth;
        int scaleType = this.scaleType;
        int contentWidth;
        int insetWidth;
        int insetHeight;
        int contentHeight;
        // Scale by the height or by the width, depending on the scale type and the view's aspect
        if (scaleType != 7 && (scaleType == 112 || (scaleType != 119 ? width * ratioHeight >= height * ratioWidth : width * ratioHeight <= height * ratioWidth))) {
            contentWidth = ratioWidth * height / ratioHeight;
            insetWidth = this.horizontalInset * height / ratioHeight;
            insetHeight = this.verticalInset * height / ratioHeight;
            contentHeight = height;
        } else {
            // Continuing the example, contentHeight = 9*1080/16 = 607 (integer division drops the
            // .5), and insetWidth = insetHeight = 1*1080/16 = 67.
            contentHeight = ratioHeight * width / ratioWidth;
            insetWidth = this.horizontalInset * width / ratioWidth;
            insetHeight = this.verticalInset * width / ratioWidth;
            contentWidth = width;
        }
        int topPadding = this.topPadding;
        // The padding leaves a box of insetWidth by insetHeight that starts at topPadding and is
        // centred across. In the example, bottom = 1920-67-0 = 1853 and sides = (1080-67)/2 = 506.
        int bottomPadding = height - insetHeight - topPadding;
        // Listeners receive this as their bottom value: the space below the content, 1920-607-0 =
        // 1313 in the example.
        int contentBottom = height - contentHeight - topPadding;
        int sidePadding = (width - insetWidth) / 2;
        // This is the horizontal margin of the content box. It is clamped to 0 when the scaled
        // content is wider than the view.
        int max = Math.max((width - contentWidth) / 2, 0);
        if (this.listeners != null) {
            for (ChildLayoutListener childLayoutListener : this.listeners) {
                childLayoutListener.applyLayout(this.host, max, topPadding, max, contentBottom);
            }
        }
        int currentTop = this.topPadding;
        // setPadding is skipped when all four values already match.
        if (this.host.getPaddingLeft() == sidePadding && this.host.getPaddingRight() == sidePadding && this.host.getPaddingTop() == currentTop && this.host.getPaddingBottom() == bottomPadding) {
            return;
        }
        this.host.setPadding(sidePadding, currentTop, sidePadding, bottomPadding);
    }

    public void setAspect(int ratioWidth, int ratioHeight, int horizontalInset, int verticalInset, int topPadding) {
        this.ratioWidth = ratioWidth;
        this.ratioHeight = ratioHeight;
        this.horizontalInset = horizontalInset;
        this.verticalInset = verticalInset;
        this.topPadding = topPadding;
        relayoutCurrent();
    }

    public void setScaleType(int scaleType) {
        this.scaleType = scaleType;
        relayoutCurrent();
    }

    public interface ChildLayoutListener {
        void applyLayout(View view, int left, int top, int right, int bottom);
    }
}
