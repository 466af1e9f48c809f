/*
 * Shows one remote device as a single row: a label, a small coloured status dot, and either a
 * status text after the dot or an icon before the label, depending on the style. The constructor
 * builds the STANDARD arrangement. bind rearranges the same child views when the style changes,
 * then fills in the texts, colours and dot. onMeasure reads the current style to decide whether to
 * cap the label width. The row is announced as one joined content description, while its parts are
 * hidden from accessibility.
 */
package cn.dalrinia.mobile.android.biz.remotetask.shared;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dalrinia.mobile.android.R;
import cn.dalrinia.mobile.android.base.designsystem.assets.QWDesignAsset;
import cn.dalrinia.mobile.android.base.designsystem.assets.QWIcon;
import cn.dalrinia.mobile.android.biz.remotetask.contract.RemoteDeviceTone;

import java.util.ArrayList;
import java.util.Collection;

import kotlin.collections.CollectionsKt;
import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;
import unnamed.RemoteDeviceItem;
import unnamed.ShapeDrawables;
import unnamed.Unreachable;

public final class RemoteDeviceStatusView extends LinearLayout {
    public final QWIcon airIcon;
    /**
     * The style whose arrangement is attached now; bind rebuilds the children only when the
     * requested style differs from it.
     */
    public Style style;
    public final TextView primaryText;
    public final TextView secondaryText;
    public final View statusDot;

    public enum Style {
        STANDARD,
        DETAIL;

        private static final EnumEntries<Style> ENTRIES = EnumEntriesKt.enumEntries(values());

        public static EnumEntries<Style> getEntries() {
            return ENTRIES;
        }
    }

    /**
     * Builds the children in the same order and with the same params as the STANDARD branch of
     * bind, because bind skips the rebuild while the style is already STANDARD; the icon is
     * created here but is only attached by the DETAIL arrangement.
     */
    public RemoteDeviceStatusView(Context context) {
        super(context);
        this.style = Style.STANDARD;
        TextView primary = new TextView(context);
        primary.setSingleLine(true);
        primary.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        primary.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f);
        primary.setIncludeFontPadding(false);
        this.primaryText = primary;
        this.statusDot = new View(context);
        QWIcon icon = new QWIcon(context);
        icon.setDesignAsset(QWDesignAsset.QW_ICON_REMOTE_LAPTOP);
        // Hides the icon and the dot from accessibility, because the row's combined content
        // description speaks for them.
        icon.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        this.airIcon = icon;
        TextView secondary = new TextView(context);
        secondary.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f);
        secondary.setIncludeFontPadding(false);
        secondary.setSingleLine(true);
        this.secondaryText = secondary;
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        addView(this.primaryText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
        View view = this.statusDot;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dpToPx(6), dpToPx(6));
        layoutParams.setMargins(dpToPx(4), 0, dpToPx(4), 0);
        addView(view, layoutParams);
        addView(this.secondaryText);
        this.statusDot.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
    }

    /**
     * Fills in omitted arguments before calling bind: mask bit 2 means style was left out and
     * becomes STANDARD, and bit 4 means the label was left out and becomes item.name. The last
     * argument is ignored. For example, mask 6 binds in STANDARD style with the item's name as the
     * label.
     */
    public static void bind$default(RemoteDeviceStatusView remoteDeviceStatusView, RemoteDeviceItem remoteDeviceItem, Style style, String label, int mask, Object unused) {
        if ((mask & 2) != 0) {
            style = Style.STANDARD;
        }
        if ((mask & 4) != 0) {
            label = remoteDeviceItem.name;
        }
        remoteDeviceStatusView.bind(remoteDeviceItem, style, label);
    }

    /**
     * Rounds half up by adding 0.5 before the int cast: at density 2.625, 6 dp gives 15.75 + 0.5 =
     * 16.25, which becomes 16 px.
     */
    public final int dpToPx(int dp) {
        return (int) ((dp * getResources().getDisplayMetrics().density) + 0.5f);
    }

    /**
     * Every call restyles the label's ellipsizing, size and colour for the given style, so
     * switching styles leaves nothing from the previous style behind.
     */
    public final void bind(RemoteDeviceItem item, Style nextStyle, String primaryLabel) {
        if (this.style != nextStyle) {
            this.style = nextStyle;
            // All children are detached and re-added in the new order with fresh layout params;
            // DETAIL centres the group and leaves out the status text, while STANDARD leaves out
            // the icon.
            removeAllViews();
            if (nextStyle == Style.DETAIL) {
                setGravity(Gravity.CENTER);
                View statusDot = this.statusDot;
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dpToPx(6), dpToPx(6));
                layoutParams.setMarginEnd(dpToPx(6));
                addView(statusDot, layoutParams);
                QWIcon airIcon = this.airIcon;
                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(dpToPx(14), dpToPx(14));
                layoutParams2.setMarginEnd(dpToPx(4));
                addView(airIcon, layoutParams2);
                TextView primaryText = this.primaryText;
                addView(primaryText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            } else {
                setGravity(Gravity.CENTER_VERTICAL);
                TextView primaryText2 = this.primaryText;
                addView(primaryText2, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
                View statusDot2 = this.statusDot;
                LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(dpToPx(6), dpToPx(6));
                layoutParams3.setMargins(dpToPx(4), 0, dpToPx(4), 0);
                addView(statusDot2, layoutParams3);
                addView(this.secondaryText);
            }
        }
        // Empty parts are left out of the spoken description
        Iterable<?> parts = (Iterable<?>) CollectionsKt.listOf(primaryLabel, item.statusText);
        Collection<Object> nonEmptyParts = new ArrayList<>();
        for (Object part : parts) {
            // Each part is cast to String and measured, so both the label and item.statusText must
            // be non-null here.
            if (((String) part).length() > 0) {
                nonEmptyParts.add(part);
            }
        }
        // Uses no prefix, suffix or limit, so an empty status text leaves just the label, and two
        // empty parts give an empty description.
        setContentDescription(CollectionsKt.joinToString(nonEmptyParts, "\uff0c", "", "", -1, "...", null));
        // The row is exposed to accessibility and its texts are hidden, so the row is
        // announced once as a whole.
        setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        this.primaryText.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        this.secondaryText.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        this.primaryText.setText(primaryLabel);
        this.secondaryText.setText(item.statusText);
        // DETAIL keeps the row at least 16 dp tall; STANDARD clears a minimum left over from an
        // earlier DETAIL bind.
        setMinimumHeight(nextStyle == Style.DETAIL ? dpToPx(16) : 0);
        this.primaryText.setEllipsize(nextStyle == Style.DETAIL ? TextUtils.TruncateAt.END : TextUtils.TruncateAt.MIDDLE);
        // DETAIL sizes the text in sp, STANDARD in dp
        this.primaryText.setTextSize(nextStyle == Style.DETAIL ? 2 : 1, 12.0f);
        // Only the label colour depends on the style; the icon tint and the status text colour are
        // the same in both styles.
        this.primaryText.setTextColor(getContext().getColor(nextStyle == Style.DETAIL ? R.color.qwdt_color_labels_base_secondary : R.color.qwdt_color_labels_base_primary));
        this.airIcon.setImageTintList(ColorStateList.valueOf(getContext().getColor(R.color.qwdt_color_labels_base_primary)));
        this.secondaryText.setTextColor(getContext().getColor(R.color.qwdt_color_labels_base_secondary));
        RemoteDeviceTone tone = item.tone;
        int colorRes;
        switch (tone) {
            case online:
                colorRes = R.color.qwdt_color_labels_status_success;
                break;
            case offline:
                colorRes = R.color.qwdt_color_labels_base_disabled;
                break;
            case unknown:
                colorRes = R.color.qwdt_color_labels_base_tertiary;
                break;
            default:
                // A tone outside the three cases is reported through Unreachable, and the method
                // returns before repainting the dot, so the dot keeps its old background.
                Unreachable.reportUnreachable();
                return;
        }
        View statusDot3 = this.statusDot;
        GradientDrawable dot = ShapeDrawables.createShape(GradientDrawable.OVAL);
        dot.setColor(getContext().getColor(colorRes));
        statusDot3.setBackground(dot);
    }

    /**
     * In DETAIL, the label's maximum width is the offered width minus horizontal padding and 30
     * dp, floored at 0; for example, 300 px at density 2 with no padding gives 300 - 60 = 240 px.
     * STANDARD removes the cap with Integer.MAX_VALUE.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth;
        TextView primaryText = this.primaryText;
        // UNSPECIFIED gets no cap.
        if (this.style == Style.DETAIL && View.MeasureSpec.getMode(widthMeasureSpec) != View.MeasureSpec.UNSPECIFIED) {
            maxWidth = ((View.MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft()) - getPaddingRight()) - dpToPx(16 + 12 + 2);
            if (maxWidth < 0) {
                maxWidth = 0;
            }
        } else {
            maxWidth = Integer.MAX_VALUE;
        }
        // The cap must be set before super.onMeasure, because the label is measured inside that
        // call.
        primaryText.setMaxWidth(maxWidth);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
