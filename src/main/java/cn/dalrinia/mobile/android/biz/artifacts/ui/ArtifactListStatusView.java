/*
 * Builds a centered, vertical status panel for the artifact list: a dashed ring with a search icon
 * inside it, a small loading indicator, a title, an optional message and an optional 200 by 44dp
 * action button. The constructor creates and styles every child once and leaves all of them
 * visible. setIconAndLoadingVisible then toggles the icon group and the loading indicator, and
 * showContent sets the texts and decides whether the message and button appear. The two calls are
 * independent, so a caller uses both to describe one status.
 */
package cn.dalrinia.mobile.android.biz.artifacts.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dalrinia.mobile.android.R;
import cn.dalrinia.mobile.android.base.designsystem.assets.QWDesignAsset;
import cn.dalrinia.mobile.android.base.designsystem.assets.QWIcon;
import cn.dalrinia.mobile.android.base.designsystem.assets.QWSvgDrawable;
import cn.dalrinia.mobile.android.base.designsystem.loading.QWLoadingIndicator;

import com.google.android.material.button.MaterialButton;

import kotlin.jvm.functions.Function0;
import android.annotation.NonNull;
import kotlin.Unit;
import android.annotation.Nullable;

public final class ArtifactListStatusView extends LinearLayout {
    @NonNull
    public final FrameLayout iconContainer;
    @NonNull
    public final QWIcon emptyRingIcon;
    @NonNull
    public final QWIcon searchIcon;
    @NonNull
    public final QWLoadingIndicator loadingIndicator;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView messageView;
    @NonNull
    public final MaterialButton actionButton;

    public ArtifactListStatusView(@NonNull Context context) {
        super(context);
        this.iconContainer = new FrameLayout(context);
        this.emptyRingIcon = new QWIcon(context);
        this.searchIcon = new QWIcon(context);
        this.loadingIndicator = new QWLoadingIndicator(context);
        this.titleView = new TextView(context);
        this.messageView = new TextView(context);
        this.actionButton = new MaterialButton(context);
        this.setOrientation(LinearLayout.VERTICAL);
        this.setGravity(Gravity.CENTER);
        this.setPadding(this.dpToPx(32), this.dpToPx(32), this.dpToPx(32), this.dpToPx(32));
        this.emptyRingIcon.setImageResource(R.drawable.qw_artifact_empty_dashed_ring);
        this.emptyRingIcon.setImageTintList(ColorStateList.valueOf(context.getColor(R.color.qw_border_medium)));
        // Both icons share this container, centered. The 28dp search icon sits in the middle
        // of the 64dp dashed ring.
        this.iconContainer.addView(this.emptyRingIcon, new FrameLayout.LayoutParams(this.dpToPx(64), this.dpToPx(64), Gravity.CENTER));
        this.searchIcon.setImageResource(R.drawable.qw_artifact_empty_search);
        this.searchIcon.setImageTintList(ColorStateList.valueOf(context.getColor(R.color.qw_text_secondary)));
        this.iconContainer.addView(this.searchIcon, new FrameLayout.LayoutParams(this.dpToPx(28), this.dpToPx(28), Gravity.CENTER));
        this.addView(this.iconContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.loadingIndicator.setSize(QWLoadingIndicator.Size.SMALL);
        this.loadingIndicator.setImageDrawable(QWSvgDrawable.create(context, QWDesignAsset.QW_ICON_SIDEBAR_LOADING_DOTS));
        this.loadingIndicator.setTint(context.getColor(R.color.qw_text_secondary));
        this.addView(this.loadingIndicator, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.titleView.setGravity(Gravity.CENTER);
        this.titleView.setTextAppearance(R.style.TextAppearance_DalriNia_Body);
        this.titleView.setTextColor(context.getColor(R.color.qw_text_secondary));
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = this.dpToPx(12);
        this.addView(this.titleView, titleParams);
        this.messageView.setGravity(Gravity.CENTER);
        this.messageView.setTextAppearance(R.style.TextAppearance_DalriNia_Footnote);
        this.messageView.setTextColor(context.getColor(R.color.qw_text_secondary));
        LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        messageParams.topMargin = this.dpToPx(4);
        this.addView(this.messageView, messageParams);
        this.actionButton.setAllCaps(false);
        this.actionButton.setSingleLine(true);
        this.actionButton.setEllipsize(TextUtils.TruncateAt.END);
        // Zero insets and a zero minimum height make the drawn button fill exactly the 44dp height
        // set in its layout params.
        this.actionButton.setInsetTop(0);
        this.actionButton.setInsetBottom(0);
        this.actionButton.setMinHeight(0);
        this.actionButton.setCornerRadius(this.actionButton.getResources().getDimensionPixelSize(R.dimen.qw_radius_4xl));
        // Zero elevation and no state list animator keep the button flat, with no lift when
        // pressed.
        this.actionButton.setElevation(0.0f);
        this.actionButton.setStateListAnimator(null);
        this.actionButton.setTextAppearance(R.style.TextAppearance_DalriNia_H6);
        this.actionButton.setTextColor(context.getColor(R.color.qw_text_primary));
        this.actionButton.setBackgroundTintList(ColorStateList.valueOf(context.getColor(R.color.qw_dialog_cancel_fill)));
        // The width is fixed at 200dp; with the single-line ellipsizing above, a long label is cut
        // off with an ellipsis instead of widening the button.
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(this.dpToPx(200), this.dpToPx(44));
        buttonParams.topMargin = this.dpToPx(16);
        this.addView(this.actionButton, buttonParams);
    }

    /**
     * Both use GONE, so a hidden icon group or indicator also gives up its space and the title
     * moves up.
     */
    public final void setIconAndLoadingVisible(boolean showIcon, boolean showLoading) {
        this.iconContainer.setVisibility(showIcon ? View.VISIBLE : View.GONE);
        this.loadingIndicator.setVisibility(showLoading ? View.VISIBLE : View.GONE);
    }

    /**
     * titleRes and messageRes are string resources. With emphasizeStatusTitle the title uses the
     * H6 style in the primary color, otherwise the Body style in the secondary color.
     */
    public final void showContent(int titleRes, @Nullable Integer messageRes, @Nullable Integer actionLabelRes, boolean emphasizeStatusTitle, @Nullable Function0<Unit> actionClick) {
        this.titleView.setText(titleRes);
        // The text appearance is set before the color because an appearance can carry its own
        // color; swapping the two calls could let the style overwrite the chosen color.
        this.titleView.setTextAppearance(emphasizeStatusTitle ? R.style.TextAppearance_DalriNia_H6 : R.style.TextAppearance_DalriNia_Body);
        this.titleView.setTextColor(this.getContext().getColor(emphasizeStatusTitle ? R.color.qw_text_primary : R.color.qw_text_secondary));
        // A null messageRes hides the message and leaves its earlier text in place.
        if (messageRes != null) {
            this.messageView.setText(messageRes.intValue());
            this.messageView.setVisibility(View.VISIBLE);
        } else {
            this.messageView.setVisibility(View.GONE);
        }
        Function0<Unit> action = actionClick;
        // The button appears only when both a label and an action are given; a label with a null
        // action, or an action with a null label, hides it and removes its listener.
        if (actionLabelRes != null && action != null) {
            this.actionButton.setText(actionLabelRes.intValue());
            this.actionButton.setVisibility(View.VISIBLE);
            this.actionButton.setOnClickListener(new ArtifactListStatusView$StatusActionClickListener(action));
        } else {
            this.actionButton.setVisibility(View.GONE);
            this.actionButton.setOnClickListener(null);
        }
    }

    /**
     * Uses the same conversion as the row view, dp times display density rounded to the nearest
     * pixel, so 32dp at density 3 is 96px.
     */
    public final int dpToPx(int dp) {
        float f = (float)dp * this.getResources().getDisplayMetrics().density;
        return kotlin.math.MathKt.roundToInt(f);
    }
}
