/*
 * A horizontal row of icon, title and chevron that works as a single expand or collapse header
 * button. The constructor builds the fixed children once. bind sets the padding, text, colors,
 * icons, chevron rotation, accessibility text and click action on every call, so the same view can
 * be bound again for each new state. The view never changes its expanded state itself: a click
 * only runs the supplied action, and the caller must call bind again to show the new state.
 */
package cn.dalrinia.mobile.android.base.designsystem.chat;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dalrinia.mobile.android.R;
import cn.dalrinia.mobile.android.base.designsystem.assets.QWDesignAsset;
import cn.dalrinia.mobile.android.base.designsystem.assets.QWSvgDrawable;

import java.util.Iterator;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.TextViewHelper;
import unnamed.Unreachable;
import kotlin.Unit;
/* compiled from: QWChatRemoteActionHeaderView.kt */
@SourceDebugExtension("SMAP\nQWChatRemoteActionHeaderView.kt\nKotlin\n*S Kotlin\n*F\n+ 1 QWChatRemoteActionHeaderView.kt\ncn/dalrinia/mobile/android/base/designsystem/chat/QWChatRemoteActionHeaderView\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n+ 3 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n*L\n1#1,82:1\n1#2:83\n1855#3,2:84\n*S KotlinDebug\n*F\n+ 1 QWChatRemoteActionHeaderView.kt\ncn/dalrinia/mobile/android/base/designsystem/chat/QWChatRemoteActionHeaderView\n*L\n45#1:84,2\n*E\n")
public final class QWChatRemoteActionHeaderView extends LinearLayout {

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final ImageView chevronView;

    public QWChatRemoteActionHeaderView(@NonNull Context context) {
        super(context);
        this.iconView = new ImageView(context);
        this.titleView = new TextView(context);
        this.chevronView = new ImageView(context);
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Making the row focusable lets keyboard and accessibility focus land on it as one
        // element.
        setFocusable(true);
        FrameLayout iconContainer = new FrameLayout(context);
        // The 20dp icon sits centred in a 24dp slot, matching the 24dp slot around the 18dp
        // chevron.
        iconContainer.addView((View) this.iconView, new FrameLayout.LayoutParams(dpToPx(20), dpToPx(20), Gravity.CENTER));
        addView((View) iconContainer, new LinearLayout.LayoutParams(dpToPx(24), dpToPx(24)));
        this.titleView.setTypeface(android.graphics.Typeface.create("sans-serif-medium", Typeface.NORMAL));
        this.titleView.setIncludeFontPadding(false);
        // Pixels, matching the pixel value getDimension returns.
        this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.qwdt_font_font_size_body_large));
        TextViewHelper.setLineHeight(this.titleView, dpToPx(24));
        this.titleView.setEllipsize(TextUtils.TruncateAt.END);
        // Zero width with weight 1 gives the title all leftover space, keeping the chevron at the
        // end.
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
        titleParams.setMarginStart(dpToPx(8));
        addView((View) this.titleView, (ViewGroup.LayoutParams) titleParams);
        FrameLayout chevronContainer = new FrameLayout(context);
        chevronContainer.addView((View) this.chevronView, new FrameLayout.LayoutParams(dpToPx(18), dpToPx(18), Gravity.CENTER));
        LinearLayout.LayoutParams chevronParams = new LinearLayout.LayoutParams(dpToPx(24), dpToPx(24));
        chevronParams.setMarginStart(dpToPx(4));
        addView((View) chevronContainer, (ViewGroup.LayoutParams) chevronParams);
        // The whole row is announced as one button, so its children are hidden from accessibility.
        Iterator iterator = ((Iterable) java.util.Arrays.asList(new View[]{iconContainer, this.iconView, this.titleView, chevronContainer, this.chevronView})).iterator();
        while (iterator.hasNext()) {
            ((View) iterator.next()).setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        }
    }

    /**
     * Each non-null parameter is checked with getClass(), which throws NullPointerException on
     * null; a null iconAssetName instead picks a default icon by tone.
     */
    public final void bind(@NonNull String title, @NonNull ChatRemoteActionTone tone, boolean expanded, @NonNull ChatRemoteActionAccessibility accessibility, @Nullable QWDesignAsset iconAssetName, int horizontalPaddingDp, @NonNull Function0<Unit> action) {
        QWDesignAsset icon;
        int tintRes;
        title.getClass();
        tone.getClass();
        accessibility.getClass();
        action.getClass();
        int padding = dpToPx(horizontalPaddingDp);
        // Only the horizontal padding varies; for example, 16dp at density 3.0 gives 48px on each
        // side, while top and bottom stay at 16dp.
        setPadding(padding, dpToPx(16), padding, dpToPx(16));
        this.titleView.setText(title);
        // Collapsed titles show one line, ellipsized at the end; expanded titles may wrap to two
        // lines.
        this.titleView.setMaxLines(expanded ? 2 : 1);
        this.titleView.setTextColor(getContext().getColor(tone == ChatRemoteActionTone.DANGER ? R.color.qw_status_error : R.color.qw_text_primary));
        if (iconAssetName != null) {
            icon = iconAssetName;
        } else {
            // NORMAL defaults to the plan icon, while DANGER and INFORMATIVE both default to the
            // warning icon.
            icon = tone == ChatRemoteActionTone.NORMAL ? QWDesignAsset.QW_ICON_REMOTE_PERMISSION_PLAN : QWDesignAsset.QW_ICON_REMOTE_PERMISSION_WARNING;
        }
        this.iconView.setImageDrawable(QWSvgDrawable.create(getContext(), icon));
        ImageView imageView = this.iconView;
        switch (tone) {
            case NORMAL:
                tintRes = R.color.qw_text_secondary;
                break;
            case DANGER:
                tintRes = R.color.qwdt_color_backgrounds_status_error_fill;
                break;
            case INFORMATIVE:
                tintRes = R.color.qwdt_color_backgrounds_status_info_fill;
                break;
            // None of the three tones reaches this branch; if it ran, the return would skip the
            // chevron, the descriptions and the click listener.
            default:
                Unreachable.noWhenBranchMatched();
                return;
        }
        imageView.setImageTintList(ColorStateList.valueOf(getContext().getColor(tintRes)));
        this.chevronView.setImageDrawable(QWSvgDrawable.create(getContext(), QWDesignAsset.QW_ICON_REMOTE_PERMISSION_CHEVRON));
        this.chevronView.setImageTintList(ColorStateList.valueOf(getContext().getColor(R.color.qw_text_secondary)));
        // The same chevron drawable is used for both states: 0 degrees when expanded and 180
        // degrees when collapsed.
        this.chevronView.setRotation(expanded ? 0.0f : 180.0f);
        // For example, a collapsed header titled "Run" is announced as "Run, " followed by
        // expandHint, which names the action the tap performs.
        setContentDescription(new StringBuilder(title).append(", ").append(expanded ? accessibility.collapseHint : accessibility.expandHint).toString());
        androidx.core.view.ViewCompat.setStateDescription(this, expanded ? accessibility.expandedValue : accessibility.collapsedValue);
        // Each bind replaces the previous listener, so only the latest action runs.
        setOnClickListener((View.OnClickListener) new ActionClickListener(action));
    }

    /**
     * Fills in defaulted arguments: mask bit 16 sets iconAssetName to null, and bit 32 sets
     * horizontalPaddingDp to 16, so a mask of 48 applies both defaults; marker is ignored.
     */
    public static void bind$default(QWChatRemoteActionHeaderView view, String title, ChatRemoteActionTone tone, boolean expanded, ChatRemoteActionAccessibility accessibility, QWDesignAsset iconAssetName, int horizontalPaddingDp, Function0 action, int mask, Object marker) {
        view.bind(title, tone, expanded, accessibility, (mask & 16) != 0 ? null : iconAssetName, (mask & 32) != 0 ? 16 : horizontalPaddingDp, action);
    }

    public final int dpToPx(int value) {
        Context context = getContext();
        // getClass() here acts only as a null check on the context before conversion.
        context.getClass();
        return ChatViewUtilsKt.dpToPx(context, value);
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(@NonNull AccessibilityNodeInfo info) {
        info.getClass();
        super.onInitializeAccessibilityNodeInfo(info);
        // Reporting the class as Button makes accessibility services announce the row as a button,
        // which matches its click behavior.
        info.setClassName("android.widget.Button");
    }
}
