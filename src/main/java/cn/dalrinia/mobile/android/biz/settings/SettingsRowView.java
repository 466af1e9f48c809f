/*
 * Horizontal settings row made of a leading icon, a title, optional value text and a trailing
 * chevron. bind fills the row and wires onAction. setActionEnabled then sets clickability and
 * chevron visibility and attaches or removes the press effect. resetPressState restores scale and
 * alpha whenever the row is not pressed. applyNavigationStyle and applySectionStyle restyle the
 * default sizes after construction, and the section style also prepares a top divider that onDraw
 * paints while highlighted is set. setTitleText and setValue rebuild the content description from
 * both texts.
 */
package cn.dalrinia.mobile.android.biz.settings;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dalrinia.mobile.android.R;
import cn.dalrinia.mobile.android.base.designsystem.assets.QWDesignAsset;
import cn.dalrinia.mobile.android.base.designsystem.assets.QWIcon;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.PressFeedback;
import unnamed.TextViewHelper;
import unnamed.Unreachable;
import kotlin.Unit;
@SourceDebugExtension("SMAP\nSettingsRowView.kt\nKotlin\n*S Kotlin\n*F\n+ 1 SettingsRowView.kt\ncn/dalrinia/mobile/android/biz/settings/SettingsRowView\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,352:1\n1#2:353\n*E\n")
public final class SettingsRowView extends LinearLayout {
    /**
     * Set by hideAccessory and cleared by bind. While true, setActionEnabled keeps the chevron
     * gone even on a clickable row.
     */
    public boolean actionHidden;
    /**
     * Zero until applySectionStyle sets it; onDraw draws nothing while it is zero.
     */
    public int dividerHeight;
    /**
     * Extra start inset of the divider past the padding: the leading icon width plus the title's
     * start margin.
     */
    public int dividerStart;
    public boolean highlighted;
    @NonNull
    public final QWIcon leadingIcon;
    @NonNull
    public final QWIcon accessoryIcon;
    /**
     * Alpha that resetPressState restores; 1 unless setDisabledAlpha changes it.
     */
    public float disabledAlpha;
    @NonNull
    public final Paint dividerPaint;
    @Nullable
    public Function0<Unit> onAction;
    /**
     * Tracks whether the press effect is attached, so it is attached once and removed only when
     * present.
     */
    public boolean touchListenerAttached;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView valueView;

    /**
     * Children are added in the order icon, title, value, chevron, each with
     * LinearLayout.LayoutParams. The style methods rely on that type when they cast these params.
     */
    public SettingsRowView(@NonNull Context context) {
        super(context);
        this.leadingIcon = new QWIcon(context);
        this.titleView = new TextView(context);
        this.valueView = new TextView(context);
        this.accessoryIcon = new QWIcon(context);
        this.dividerPaint = new Paint();
        this.disabledAlpha = 1.0f;
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setMinimumHeight(dpToPx(48));
        setPadding(dpToPx(8), dpToPx(12), dpToPx(8), dpToPx(12));
        addView(this.leadingIcon, new LinearLayout.LayoutParams(dpToPx(24), dpToPx(24)));
        this.leadingIcon.setImageTintList(ColorStateList.valueOf(context.getColor(R.color.qw_text_tertiary)));
        this.titleView.setTextAppearance(R.style.TextAppearance_DalriNia_Large);
        this.titleView.setTextColor(context.getColor(R.color.qw_text_primary));
        this.titleView.setMinWidth(dpToPx(64));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMarginStart(dpToPx(4));
        addView(this.titleView, layoutParams);
        this.valueView.setTextAppearance(R.style.TextAppearance_DalriNia_Large);
        this.valueView.setTextColor(context.getColor(R.color.qw_text_secondary));
        // The value is a single line, so long text ends in an ellipsis at
        // the trailing edge.
        this.valueView.setGravity(Gravity.END);
        this.valueView.setMaxLines(1);
        this.valueView.setEllipsize(TextUtils.TruncateAt.END);
        // Zero width with weight 1 gives the value all space between title and chevron. The title
        // keeps its own width, and the value is the part that gets ellipsized.
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
        layoutParams2.setMarginStart(dpToPx(12));
        addView(this.valueView, layoutParams2);
        this.accessoryIcon.setDesignAsset(QWDesignAsset.QW_ICON_CHEVRON_RIGHT);
        this.accessoryIcon.setImageTintList(ColorStateList.valueOf(context.getColor(R.color.qw_text_tertiary)));
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(dpToPx(20), dpToPx(20));
        layoutParams3.setMarginStart(dpToPx(12));
        addView(this.accessoryIcon, layoutParams3);
        setFocusable(true);
    }

    public static final Function0 access$getOnAction$p(SettingsRowView settingsRowView) {
        return settingsRowView.onAction;
    }

    /**
     * The color is set last because the text appearance may set its own text color.
     */
    public final void applyBodyStyle(TextView textView, int i) {
        textView.setTextAppearance(R.style.TextAppearance_DalriNia_Body);
        applyCompactTextStyle(textView);
        textView.setTextColor(getContext().getColor(i));
    }

    /**
     * Drops font padding and fixes a 24 dp line height and minimum height, so one line of text
     * sits in a 24 dp box.
     */
    public final void applyCompactTextStyle(TextView textView) {
        textView.setIncludeFontPadding(false);
        TextViewHelper.setLineHeight(textView, dpToPx(24));
        textView.setMinHeight(dpToPx(24));
    }

    public final void applyIconLayout() {
        this.leadingIcon.setLayoutParams(new LinearLayout.LayoutParams(dpToPx(20), dpToPx(20)));
        ((LinearLayout.LayoutParams) this.titleView.getLayoutParams()).setMarginStart(dpToPx(8));
    }

    /**
     * Navigation variant: 20 dp icon with an 8 dp gap, body text for title and value, a settings
     * chevron 6 dp from the value. Baseline alignment is off so the children center vertically
     * instead of lining up on text baselines.
     */
    public final void applyNavigationStyle() {
        applyIconLayout();
        setBaselineAligned(false);
        applyBodyStyle(this.titleView, R.color.qw_text_primary);
        applyBodyStyle(this.valueView, R.color.qw_text_secondary);
        this.titleView.setGravity(Gravity.CENTER_VERTICAL);
        this.valueView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        setAccessoryAsset(QWDesignAsset.QW_ICON_SETTINGS_CHEVRON_RIGHT);
        ((LinearLayout.LayoutParams) this.accessoryIcon.getLayoutParams()).setMarginStart(dpToPx(6));
    }

    /**
     * Section variant: 52 dp minimum height, 16 dp side and 14 dp vertical padding, a
     * secondary-tinted 20 dp icon with a 16 dp gap, and compact text.
     */
    public final void applySectionStyle() {
        setMinimumHeight(dpToPx(52));
        setPadding(dpToPx(16), dpToPx(14), dpToPx(16), dpToPx(14));
        this.leadingIcon.setLayoutParams(new LinearLayout.LayoutParams(dpToPx(20), dpToPx(20)));
        this.leadingIcon.setImageTintList(ColorStateList.valueOf(getContext().getColor(R.color.qw_text_secondary)));
        ((LinearLayout.LayoutParams) this.titleView.getLayoutParams()).setMarginStart(dpToPx(16));
        setBaselineAligned(false);
        applyCompactTextStyle(this.titleView);
        applyBodyStyle(this.valueView, R.color.qw_text_secondary);
        this.titleView.setGravity(Gravity.CENTER_VERTICAL);
        this.valueView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        // Must follow the new icon params and margin above. At density 2 this is 40 + 32 = 72 px.
        this.dividerStart = this.leadingIcon.getLayoutParams().width + ((LinearLayout.LayoutParams) this.titleView.getLayoutParams()).getMarginStart();
        this.dividerHeight = SettingsSectionView.companion.dividerThickness(getContext());
        this.dividerPaint.setColor(getContext().getColor(R.color.qw_border_medium));
        // LinearLayout skips onDraw by default; this makes the divider drawing run.
        setWillNotDraw(false);
    }

    /**
     * Truncates instead of rounding, unlike SettingsChoiceMenu.dpToPx: at density 1.33, 8 dp is
     * 10.64 and becomes 10.
     */
    public final int dpToPx(int i) {
        return (int) (i * getResources().getDisplayMetrics().density);
    }

    /**
     * Leaves the view alone while pressed. Otherwise it cancels any running animation and sets
     * scale to 1 and alpha to disabledAlpha.
     */
    public final void resetPressState() {
        if (isPressed()) {
            return;
        }
        animate().cancel();
        setScaleX(1.0f);
        setScaleY(1.0f);
        setAlpha(this.disabledAlpha);
    }

    /**
     * Title alone, or title, separator string and value when the value view is visible and not
     * empty. An empty value adds no separator.
     */
    public final void updateContentDescription() {
        StringBuilder sb = new StringBuilder();
        sb.append((Object) this.titleView.getText());
        if (this.valueView.getVisibility() == View.VISIBLE) {
            if (this.valueView.getText().length() > 0) {
                sb.append(getResources().getString(R.string.login_workspace_accessibility_separator));
                sb.append(this.valueView.getText());
            }
        }
        setContentDescription(sb.toString());
    }

    /**
     * Resets scale and alpha only when the row is not pressed and disabledAlpha is not 1;
     * otherwise it just returns.
     */
    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        if (isPressed() || this.disabledAlpha == 1.0f) {
            return;
        }
        resetPressState();
    }

    /**
     * Clears actionHidden so a chevron hidden for an earlier binding can return. A null onAction
     * leaves the row disabled, not clickable and without a chevron.
     */
    public final void bind(@NonNull QWDesignAsset leadingAsset, @NonNull CharSequence title, @Nullable CharSequence value, @Nullable Function0<Unit> onAction) {
        this.onAction = onAction;
        this.actionHidden = false;
        this.leadingIcon.setDesignAsset(leadingAsset);
        this.titleView.setText(title);
        setValue(value);
        setActionEnabled(onAction != null);
    }

    /**
     * Holds until the next bind; setActionEnabled will not show the chevron before then.
     */
    public final void hideAccessory() {
        this.actionHidden = true;
        this.accessoryIcon.setVisibility(View.GONE);
    }

    /**
     * Draws a dividerHeight-tall line at the top edge, inset by dividerStart on the start side. In
     * left-to-right layout it spans paddingLeft + dividerStart to width - paddingRight;
     * right-to-left moves that inset to the right end. Example: width 400, padding 32 on each side
     * and dividerStart 72 give 104 to 368. An empty span draws nothing.
     */
    @Override
    public void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        if (this.highlighted && this.dividerHeight > 0) {
            boolean z = getLayoutDirection() == 1;
            int paddingLeft = z ? getPaddingLeft() : getPaddingLeft() + this.dividerStart;
            int width = (z ? getWidth() - getPaddingRight() : getWidth()) - (z ? this.dividerStart : getPaddingRight());
            if (width > paddingLeft) {
                canvas.drawRect(paddingLeft, 0.0f, width, this.dividerHeight, this.dividerPaint);
            }
        }
    }

    public final void setAccessoryAsset(@NonNull QWDesignAsset asset) {
        this.accessoryIcon.setDesignAsset(asset);
    }

    /**
     * Enabled follows z, but the row is clickable only when z is true and onAction is set.
     * Example: z true with a null onAction gives an enabled row that is not clickable and shows no
     * chevron.
     */
    public final void setActionEnabled(boolean z) {
        boolean z2 = z && this.onAction != null;
        this.accessoryIcon.setVisibility((!z2 || this.actionHidden) ? View.GONE : View.VISIBLE);
        setEnabled(z);
        setClickable(z2);
        setOnClickListener(z2 ? new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Function0 function0Access$getOnAction$p = SettingsRowView.access$getOnAction$p(SettingsRowView.this);
                if (function0Access$getOnAction$p != null) {
                    function0Access$getOnAction$p.invoke();
                }
            }
        } : null);
        // Attaches the press effect only on the change to clickable and detaches it on the change
        // back, so repeated calls never attach it twice.
        boolean z3 = this.touchListenerAttached;
        if (z2) {
            if (!z3) {
                PressFeedback.INSTANCE.attachPressEffect(this, this);
                this.touchListenerAttached = true;
            }
        } else if (z3) {
            // Clears the row's touch listener and plays the release animation so no pressed look
            // is left behind.
            setOnTouchListener(null);
            this.touchListenerAttached = false;
            PressFeedback.INSTANCE.animatePress(getContext(), this, false);
        }
        // Runs on every path so scale and alpha match the new state.
        resetPressState();
    }

    /**
     * Takes effect at once unless the row is currently pressed.
     */
    public final void setDisabledAlpha(float f) {
        this.disabledAlpha = f;
        resetPressState();
    }

    /**
     * Redraws only when the value actually changes.
     */
    public final void setHighlighted(boolean z) {
        if (this.highlighted == z) {
            return;
        }
        this.highlighted = z;
        invalidate();
    }

    public final void setLeadingIconTint(int i) {
        this.leadingIcon.setImageTintList(ColorStateList.valueOf(getContext().getColor(i)));
    }

    public final void setTitleColor(int i) {
        this.titleView.setTextColor(getContext().getColor(i));
    }

    /**
     * true gives width 0 and weight 1 so the title takes the free space; false gives wrap_content
     * (-2) and weight 0.
     */
    public final void setTitleFillWidth(boolean z) {
        int i;
        float f;
        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) this.titleView.getLayoutParams();
        if (z) {
            i = 0;
        } else {
            if (z) {
                Unreachable.noWhenBranchMatched();
                return;
            }
            i = -2;
        }
        layoutParams2.width = i;
        if (z) {
            f = 1.0f;
        } else {
            if (z) {
                Unreachable.noWhenBranchMatched();
                return;
            }
            f = 0.0f;
        }
        layoutParams2.weight = f;
        this.titleView.setLayoutParams(layoutParams2);
    }

    public final void setTitleText(@NonNull CharSequence title) {
        this.titleView.setText(title);
        updateContentDescription();
    }

    /**
     * null hides the value view and lets the title fill the row. An empty string keeps the value
     * view visible but adds nothing to the content description.
     */
    public final void setValue(@Nullable CharSequence charSequence) {
        this.valueView.setText(charSequence);
        this.valueView.setVisibility(charSequence == null ? View.GONE : View.VISIBLE);
        setTitleFillWidth(charSequence == null);
        updateContentDescription();
    }

    public final void setValueColor(int i) {
        this.valueView.setTextColor(getContext().getColor(i));
    }
}
