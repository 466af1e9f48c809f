/*
 * Shows a single-choice list of options in a PopupWindow anchored to a view and reports the chosen
 * value through a callback. showOptions builds one row per ChoiceOption through createOptionView
 * and marks the row whose value equals the current value. It wraps the list in a shadowed frame
 * and keeps the window in popupWindow. Tapping a row goes through dismissAndInvoke, which closes
 * the popup before calling onSelect. One popup is tracked at a time: showOptions and close first
 * call dismissPopup, and a dismiss listener clears the field when the window closes some other
 * way.
 */
package cn.dalrinia.mobile.android.biz.settings;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import cn.dalrinia.mobile.android.R;
import cn.dalrinia.mobile.android.base.designsystem.assets.QWDesignAsset;
import cn.dalrinia.mobile.android.base.designsystem.assets.QWIcon;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.math.MathKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.ElevatedShadowDrawable;
import unnamed.ExperimentalApi2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.Unit;
@SourceDebugExtension("SMAP\nSettingsChoiceMenu.kt\nKotlin\n*S Kotlin\n*F\n+ 1 SettingsChoiceMenu.kt\ncn/dalrinia/mobile/android/biz/settings/SettingsChoiceMenu\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n*L\n1#1,188:1\n1855#2,2:189\n*S KotlinDebug\n*F\n+ 1 SettingsChoiceMenu.kt\ncn/dalrinia/mobile/android/biz/settings/SettingsChoiceMenu\n*L\n57#1:189,2\n*E\n")
public final class SettingsChoiceMenu {
    /**
     * Sizes in dp. The methods below pass the same numbers straight to dpToPx: a 224 dp row plus 8
     * dp padding on each side makes up the 240 dp card.
     */
    @Deprecated
    public static final int ICON_SIZE = 24;
    @Deprecated
    public static final int ITEM_INNER_PADDING = 8;
    @Deprecated
    public static final int ITEM_MIN_HEIGHT = 40;
    @Deprecated
    public static final int ITEM_PADDING = 8;
    @Deprecated
    public static final int ITEM_WIDTH = 224;
    @Deprecated
    public static final int POPUP_WIDTH = 240;
    @Deprecated
    public static final int ROW_PADDING = 8;
    @Deprecated
    public static final int TEXT_MARGIN = 8;

    /**
     * Used to create every view and to read the display density in dpToPx.
     */
    @NonNull
    public final Context context;

    /**
     * The popup now shown, or null when none is open. It is cleared both by dismissPopup and by
     * the window's own dismiss listener.
     */
    @Nullable
    public PopupWindow popupWindow;

    @NonNull
    public static final Companion Companion = new Companion(0);

    public SettingsChoiceMenu(@NonNull Context context) {
        this.context = context;
    }

    public static final void access$dismissAndInvoke(SettingsChoiceMenu menu, Object value, Function1 function) {
        menu.dismissAndInvoke(value, function);
    }

    public static final void access$setPopupWindow$p(SettingsChoiceMenu menu, PopupWindow popupWindow) {
        menu.popupWindow = popupWindow;
    }

    /**
     * With no popup open, returns at once. Otherwise it clears the field and removes the dismiss
     * listener before dismissing, so only this method updates the field for this close.
     */
    public final void dismissPopup() {
        PopupWindow popupWindow = this.popupWindow;
        if (popupWindow == null) {
            return;
        }
        this.popupWindow = null;
        popupWindow.setOnDismissListener(null);
        popupWindow.dismiss();
    }

    /**
     * Rounds to the nearest pixel: at density 1.33, 8 dp is 10.64 and becomes 11, where truncation
     * would give 10.
     */
    public final int dpToPx(int i) {
        return MathKt.roundToInt(i * this.context.getResources().getDisplayMetrics().density);
    }

    /**
     * The popup is closed before the callback runs. A callback that calls showOptions again
     * therefore keeps its new popup instead of having it dismissed afterwards.
     */
    public final <T> void dismissAndInvoke(T t, Function1<? super T, Unit> function1) {
        dismissPopup();
        function1.invoke(t);
    }

    /**
     * Closes the menu without a selection; onSelect is not called.
     */
    @ExperimentalApi2
    public final void close() {
        dismissPopup();
    }

    /**
     * Builds one row: a 24 dp check icon, shown only when z is true, then the label filling the
     * rest of the width. The row itself is clickable and focusable and carries the label as its
     * content description. Its CheckedAccessibilityDelegate reports z as the checked state, and a
     * click dismisses the popup and passes option.value to onSelect.
     */
    public final <T> View createOptionView(final ChoiceOption<T> option, boolean z, final Function1<? super T, Unit> onSelect) {
        LinearLayout linearLayout = new LinearLayout(this.context);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout.setClickable(true);
        linearLayout.setFocusable(true);
        linearLayout.setContentDescription(option.label);
        linearLayout.setMinimumHeight(dpToPx(40));
        linearLayout.setPadding(dpToPx(8), dpToPx(8), dpToPx(8), dpToPx(8));
        linearLayout.setBackgroundResource(R.drawable.qw_settings_choice_menu_item_background);
        int color = linearLayout.getContext().getColor(R.color.qw_text_primary);
        QWIcon qWIcon = new QWIcon(linearLayout.getContext());
        qWIcon.setDesignAsset(QWDesignAsset.QW_ICON_CHECK_MENU);
        qWIcon.setImageTintList(ColorStateList.valueOf(color));
        // An unselected row uses INVISIBLE, not GONE, so the icon keeps its space and the
        // labels in all rows stay aligned.
        qWIcon.setVisibility(z ? View.VISIBLE : View.INVISIBLE);
        // Only the row carries the label for accessibility. Both children opt out, so the
        // label is announced once.
        qWIcon.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        linearLayout.addView(qWIcon, new LinearLayout.LayoutParams(dpToPx(24), dpToPx(24)));
        TextView textView = new TextView(linearLayout.getContext());
        textView.setText(option.label);
        textView.setTextAppearance(R.style.TextAppearance_DalriNia_Large);
        textView.setTextColor(color);
        textView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        // Zero width with weight 1 makes the label take whatever the icon and its 8 dp margin
        // leave of the row.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
        layoutParams.setMarginStart(dpToPx(8));
        linearLayout.addView(textView, layoutParams);
        // The checked flag is fixed here. A new selection shows up only when showOptions builds
        // the rows again.
        ViewCompat.setAccessibilityDelegate(linearLayout, new CheckedAccessibilityDelegate(z));
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                SettingsChoiceMenu.this.dismissAndInvoke(option.value, onSelect);
            }
        });
        // 224 dp of row plus the card's 8 dp padding on each side fills the 240 dp card exactly:
        // 224 + 8 + 8 = 240.
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(dpToPx(224), ViewGroup.LayoutParams.WRAP_CONTENT));
        return linearLayout;
    }

    /**
     * Any previous popup is closed first, and an empty list leaves no popup open. A row is checked
     * when its value equals t, with null matching a null value. If nothing matches, no row is
     * checked; if several match, each of them is checked.
     */
    @ExperimentalApi2
    public final <T> void showOptions(@NonNull View anchor, @NonNull List<ChoiceOption<T>> options, @Nullable T t, @NonNull Function1<? super T, Unit> onSelect) {
        dismissPopup();
        if (options.isEmpty()) {
            return;
        }
        LinearLayout linearLayout = new LinearLayout(this.context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setBackgroundResource(R.drawable.qw_settings_choice_menu_background);
        linearLayout.setClipToOutline(true);
        linearLayout.setPadding(dpToPx(8), dpToPx(8), dpToPx(8), dpToPx(8));
        for (ChoiceOption<T> option : options) {
            linearLayout.addView(createOptionView(option, Intrinsics.areEqual(option.value, t), onSelect));
        }
        // The shadow drawable becomes the frame's background. Its horizontalInset and topInset
        // size and place the window below.
        ElevatedShadowDrawable elevatedShadowDrawableCreateDefault = ElevatedShadowDrawable.createDefault(this.context);
        FrameLayout frameLayout = new FrameLayout(this.context);
        frameLayout.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        frameLayout.setBackground(elevatedShadowDrawableCreateDefault);
        // The card has a fixed 240 dp width, and its height wraps the rows.
        frameLayout.addView(linearLayout, new FrameLayout.LayoutParams(dpToPx(240), ViewGroup.LayoutParams.WRAP_CONTENT));
        // Example at density 2 with a 12 px horizontal inset: 240 dp is 480 px, and the window is
        // 480 + 2 × 12 = 504 px wide.
        int iDpToPx = dpToPx(240);
        // The popup is widened by the shadow inset on both sides
        PopupWindow popupWindow = new PopupWindow(frameLayout, iDpToPx + (elevatedShadowDrawableCreateDefault.horizontalInset * 2), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A transparent window background lets the frame's shadow show through. Outside touches,
        // together with the focusable flag passed above, let a tap outside close the window.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        // Covers closes not made by dismissPopup, such as an outside tap or the back key, so the
        // field never keeps a closed window.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public final void onDismiss() {
                SettingsChoiceMenu.this.popupWindow = null;
            }
        });
        // Stored before showing so close or a later showOptions can find it. For the y offset, a
        // 48 px anchor with a 6 px top inset gives -48 - 6 = -54.
        this.popupWindow = popupWindow;
        // The x offset shifts by the shadow inset. The y offset moves up by the anchor height plus
        // the top inset, so the card's top lines up with the anchor's top instead of sitting below
        // it. Gravity.END aligns the popup to the anchor's end edge.
        popupWindow.showAsDropDown(anchor, elevatedShadowDrawableCreateDefault.horizontalInset, (-anchor.getHeight()) - elevatedShadowDrawableCreateDefault.topInset, Gravity.END);
        // The container is not focusable itself, so focus goes to its first focusable row for
        // keyboard and D-pad navigation.
        linearLayout.requestFocus();
    }

    /**
     * Immutable pair of the value handed to onSelect and the text shown in its row. equals and
     * hashCode use both fields.
     */
    public static final class ChoiceOption<T> {

        @NonNull
        public final CharSequence label;
        public final T value;

        public ChoiceOption(T t, @NonNull CharSequence label) {
            this.value = t;
            this.label = label;
        }

        /**
         * Bit 1 of i keeps the current value and bit 2 the current label. With i = 3 the copy
         * equals the original; with i = 1 only the label argument is taken.
         */
        public static ChoiceOption copyWithDefaults$default(ChoiceOption choiceOption, Object obj, CharSequence charSequence, int i, Object obj2) {
            if ((i & 1) != 0) {
                obj = choiceOption.value;
            }
            if ((i & 2) != 0) {
                charSequence = choiceOption.label;
            }
            return choiceOption.copyWith(obj, charSequence);
        }

        public final T component1() {
            return this.value;
        }

        @NonNull
        public final CharSequence component2() {
            return this.label;
        }

        @NonNull
        public final ChoiceOption<T> copyWith(T value, @NonNull CharSequence label) {
            return new ChoiceOption<>(value, label);
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ChoiceOption)) {
                return false;
            }
            ChoiceOption choiceOption = (ChoiceOption) other;
            return Intrinsics.areEqual(this.value, choiceOption.value) && Intrinsics.areEqual(this.label, choiceOption.label);
        }

        @NonNull
        public final CharSequence getLabel() {
            return this.label;
        }

        public final T getValue() {
            return this.value;
        }

        /**
         * A null value counts as 0, so an option with a null value hashes to its label's hash.
         */
        public int hashCode() {
            T t = this.value;
            return ((t == null ? 0 : t.hashCode()) * 31) + this.label.hashCode();
        }

        @Override
        @NonNull
        public String toString() {
            return "Option(value=" + this.value + ", label=" + this.label + ")";
        }
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
        }

        public Companion(int i) {
        }
    }
}
