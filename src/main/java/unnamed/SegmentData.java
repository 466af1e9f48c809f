/*
 * Describes one segment of a segmented control: either a text label with an optional counter, or a
 * ready-made SegmentItem, plus optional layout params. Setters and the width and weight helpers
 * change this object and return it for chaining, and each layout call replaces the params set
 * before it. getDisplayText joins the label and the counter for display.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alibaba.android.dingtalkui.widget.segment.SegmentItem;

public class SegmentData {
    public String text;
    public Integer number;
    public ViewGroup.LayoutParams layoutParams;
    public SegmentItem segmentItem;

    /**
     * Built from an item, text and number stay null and the item's current layout params are taken
     * over.
     */
    public SegmentData(@NonNull SegmentItem segmentItem) {
        this.text = null;
        this.number = null;
        this.layoutParams = segmentItem.getLayoutParams();
        this.segmentItem = segmentItem;
    }

    public static SegmentData of(@NonNull SegmentItem segmentItem) {
        return new SegmentData(segmentItem);
    }

    public static SegmentData ofText(@NonNull String s) {
        return new SegmentData(s, null, null);
    }

    public static SegmentData ofTextAndNumber(@NonNull String s, @Nullable Integer num) {
        return new SegmentData(s, num, null);
    }

    public SegmentData withWeight() {
        // Width 0 with weight 1 lets the LinearLayout share leftover width among weighted
        // segments. This replaces any earlier params.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.weight = 1;
        this.layoutParams = layoutParams;
        return this;
    }

    @Nullable
    public SegmentItem getSegmentItem() {
        return this.segmentItem;
    }

    public String getDisplayText() {
        if (!hasNumber()) {
            return getText();
        }
        // Counters above 99 are capped: text "Inbox" with number 120 gives "Inbox 99+", with 7
        // gives "Inbox 7", and with null, 0 or a negative count just "Inbox".
        String str = this.number.intValue() > 99 ? "99+" : String.valueOf(this.number);
        return getText() + ' ' + str;
    }

    @Nullable
    public ViewGroup.LayoutParams getLayoutParams() {
        return this.layoutParams;
    }

    @Nullable
    public Integer getNumber() {
        return this.number;
    }

    @NonNull
    public String getText() {
        String str = this.text;
        // A null text reads as the empty string, as it always is for an item-based segment.
        return str != null ? str : "";
    }

    public boolean hasSegmentItem() {
        return this.segmentItem != null;
    }

    public SegmentData setLayoutParams(@Nullable ViewGroup.LayoutParams layoutParams) {
        this.layoutParams = layoutParams;
        return this;
    }

    public SegmentData setNumber(@Nullable Integer num) {
        this.number = num;
        return this;
    }

    public SegmentData setText(@NonNull String s) {
        this.text = s;
        return this;
    }

    /**
     * Text-based segments carry no SegmentItem, so hasSegmentItem reports false for them.
     */
    public SegmentData(@NonNull String str, @Nullable Integer num, @Nullable ViewGroup.LayoutParams layoutParams) {
        this.text = str;
        this.number = num;
        this.layoutParams = layoutParams;
        this.segmentItem = null;
    }

    public boolean hasNumber() {
        Integer num = this.number;
        // Only a positive count is shown; zero and negatives are hidden, as null is.
        return num != null && num.intValue() > 0;
    }

    public SegmentData setWidthDp(int i) {
        // Dip, scaled by the system display metrics rather than a context's. The int
        // cast truncates: 10 dp at density 2.625 gives 26.25, which becomes 26 px.
        return setWidthPx((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, i, Resources.getSystem().getDisplayMetrics()));
    }

    public SegmentData setWidthPx(int i) {
        // Plain ViewGroup params with no weight and full parent height, replacing any weighted
        // params from withWeight.
        this.layoutParams = new ViewGroup.LayoutParams(i, ViewGroup.LayoutParams.MATCH_PARENT);
        return this;
    }

    public SegmentData setTextAndNumber(@NonNull String str, @Nullable Integer num) {
        return setText(str).setNumber(num);
    }

    @Override
    public String toString() {
        // Reports only whether params or an item are set, not what they hold.
        StringBuilder sb = new StringBuilder("SegmentData{text='");
        sb.append(this.text);
        sb.append("', number=");
        sb.append(this.number);
        sb.append(", hasCustomLayoutParams=");
        sb.append(this.layoutParams != null);
        sb.append(", hasCustomSegmentItem=");
        sb.append(this.segmentItem != null);
        sb.append('}');
        return sb.toString();
    }
}
