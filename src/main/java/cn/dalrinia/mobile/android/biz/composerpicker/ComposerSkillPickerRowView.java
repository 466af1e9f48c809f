/*
 * Builds one row of a skill picker in code: an icon, a title with an optional summary, and a
 * trailing slot that holds either an enable button or a loading indicator. The constructor lays
 * out the views once. bind then fills them from a SkillRow and must be called again for each row
 * the view shows, because it resets text, alpha, focus, click handlers and trailing state. The row
 * action goes through ComposerStateMapper three times: to dim inactive rows, to decide whether the
 * row itself is clickable, and to choose the trailing state.
 */
package cn.dalrinia.mobile.android.biz.composerpicker;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dalrinia.mobile.android.R;
import cn.dalrinia.mobile.android.base.designsystem.loading.QWLoadingIndicator;
import cn.dalrinia.mobile.android.biz.extensions.shared.ExtensionSkillIconView;

import java.util.ArrayList;
import java.util.Collection;

import kotlin.collections.CollectionsKt;

import unnamed.ComposerStateMapper;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.functions.Function0;
import android.annotation.NonNull;
import unnamed.PressFeedback;
import unnamed.SkillRow;
import kotlin.Unit;
import unnamed.Unreachable;

final class ComposerSkillPickerRowView extends LinearLayout {
	@NonNull
	public final ExtensionSkillIconView iconView;
	@NonNull
	public final TextView titleView;
	@NonNull
	public final TextView subtitleView;
	@NonNull
	public final FrameLayout trailingContainer;
	@NonNull
	public final TextView enableButton;
	@NonNull
	public final QWLoadingIndicator loadingIndicator;

	public ComposerSkillPickerRowView(@NonNull Context context) {
		super(context);
		// The same ICON_SIZE value sizes the icon view and its layout params.
		iconView = new ExtensionSkillIconView(context, ICON_SIZE, 12, 20f);
		titleView = new TextView(context);
		subtitleView = new TextView(context);
		trailingContainer = new FrameLayout(context);
		enableButton = new TextView(context);
		loadingIndicator = new QWLoadingIndicator(context, QWLoadingIndicator.Variant.DOTS);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		// Minimum height and padding are given in dp and pass through dpToPx, so they scale with
		// screen density.
		setMinimumHeight(dpToPx(92));
		setPadding(dpToPx(4), dpToPx(12), dpToPx(4), dpToPx(12));
		addView(iconView, new LayoutParams(dpToPx(ICON_SIZE), dpToPx(ICON_SIZE)));
		LinearLayout textContent = new LinearLayout(context);
		textContent.setOrientation(VERTICAL);
		titleView.setTextAppearance(R.style.TextAppearance_DalriNia_Body);
		titleView.setTextColor(context.getColor(R.color.qw_text_primary));
		titleView.setMaxLines(1);
		titleView.setEllipsize(TextUtils.TruncateAt.END);
		subtitleView.setTextAppearance(R.style.TextAppearance_DalriNia_Footnote);
		subtitleView.setTextColor(context.getColor(R.color.qw_text_secondary));
		subtitleView.setMaxLines(2);
		subtitleView.setEllipsize(TextUtils.TruncateAt.END);
		textContent.addView(titleView);
		LayoutParams subtitleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		subtitleParams.topMargin = dpToPx(4);
		textContent.addView(subtitleView, subtitleParams);
		// Zero width with weight 1 gives the text column all the space left between the icon and
		// the trailing slot, so long titles ellipsize instead of pushing the slot off the row.
		LayoutParams textParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
		textParams.setMarginStart(dpToPx(16));
		addView(textContent, textParams);
		enableButton.setText(R.string.skills_action_enable);
		enableButton.setTextAppearance(R.style.TextAppearance_DalriNia_Small);
		enableButton.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
		enableButton.setTextColor(context.getColor(R.color.qw_text_primary));
		enableButton.setGravity(Gravity.CENTER);
		enableButton.setPadding(dpToPx(12), 0, dpToPx(12), 0);
		GradientDrawable enableBackground = new GradientDrawable();
		enableBackground.setCornerRadius(dpToPx(14));
		enableBackground.setColor(context.getColor(R.color.qwdt_color_controls_ghost_button_normal));
		enableButton.setBackground(enableBackground);
		// The button is hidden from accessibility because the trailing container carries the
		// description and click handler that bind sets, so screen readers meet one target.
		enableButton.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
		// The button and the loading indicator are stacked centred in the same FrameLayout, and
		// bind shows at most one of them.
		trailingContainer.addView(enableButton, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, dpToPx(28), Gravity.CENTER));
		loadingIndicator.setSize(QWLoadingIndicator.Size.SMALL);
		loadingIndicator.setTint(context.getColor(R.color.qw_text_secondary));
		trailingContainer.addView(loadingIndicator, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		// A fixed height and minimum width of TRAILING_SIZE keep the slot the same size whether it
		// shows the button or the indicator.
		trailingContainer.setMinimumWidth(dpToPx(TRAILING_SIZE));
		LayoutParams trailingParams = new LayoutParams(LayoutParams.WRAP_CONTENT, dpToPx(TRAILING_SIZE));
		trailingParams.setMarginStart(dpToPx(16));
		addView(trailingContainer, trailingParams);
		PressFeedback.INSTANCE.attachPressEffect(this, this);
	}

	/**
	 * onRowClick can fire only when the action counts as a use action, and onEnableClick only when
	 * the trailing state is ENABLE.
	 */
	public final void bind(
		@NonNull SkillRow row,
		@NonNull Function0<Unit> onRowClick,
		@NonNull Function0<Unit> onEnableClick
	) {
		iconView.bind(row.iconUrl, row.title, R.color.qw_bg_normal);
		titleView.setText(row.title);
		subtitleView.setText(row.summary);
		// GONE rather than INVISIBLE, so an empty summary's line and its 4 dp top margin take no
		// space.
		subtitleView.setVisibility(row.summary.isEmpty() ? GONE : VISIBLE);
		boolean inactive = ComposerStateMapper.INSTANCE.isInstallOrUnavailable(row.action);
		// Inactive rows are drawn at DISABLED_ALPHA, 0.4, which dims the whole row including the
		// trailing slot.
		setAlpha(inactive ? DISABLED_ALPHA : 1f);
		boolean usable = ComposerStateMapper.INSTANCE.isUseAction(row.action);
		setFocusable(usable);
		// Only non-empty title/summary parts go into the accessibility description
		Iterable<String> parts = (Iterable<String>) CollectionsKt.listOf(new String[]{row.title, row.summary});
		Collection<String> nonEmptyParts = new ArrayList<>();
		for (String part : parts) {
			if (part.length() > 0) {
				nonEmptyParts.add(part);
			}
		}
		// The join has no prefix, no postfix and no limit, so with title "Search" and an empty
		// summary the description is just "Search". When both parts are non-empty it is title,
		// separator, summary.
		setContentDescription(CollectionsKt.joinToString(nonEmptyParts, "，", "", "", -1, "...", null));
		// A null listener clears any handler left by an earlier bind when the view is reused for a
		// row that is not usable.
		setOnClickListener(usable ? new ComposerSkillPickerRowView$RowClickListener(onRowClick) : null);
		setClickable(usable);
		// Each case sets the container's visibility and click state again, since a reused view may
		// still carry the previous row's state.
		switch (ComposerStateMapper.INSTANCE.resolveTrailing(row.action)) {
			case NONE -> {
				trailingContainer.setVisibility(View.GONE);
				trailingContainer.setOnClickListener(null);
			}
			case ENABLE -> {
				trailingContainer.setVisibility(View.VISIBLE);
				enableButton.setVisibility(View.VISIBLE);
				loadingIndicator.setVisibility(View.GONE);
				trailingContainer.setClickable(true);
				trailingContainer.setFocusable(true);
				// The description includes the row title, so each enable target can be told apart
				// by screen readers.
				trailingContainer.setContentDescription(getContext().getString(
					R.string.composer_extension_picker_skills_enable_accessibility,
					row.title
				));
				trailingContainer.setOnClickListener(new ComposerSkillPickerRowView$EnableClickListener(onEnableClick));
			}
			case PENDING -> {
				trailingContainer.setVisibility(View.VISIBLE);
				enableButton.setVisibility(View.GONE);
				loadingIndicator.setVisibility(View.VISIBLE);
				// Clearing the listener, clickable and focusable stops a pending row from starting
				// enable again through the trailing slot.
				trailingContainer.setOnClickListener(null);
				trailingContainer.setClickable(false);
				trailingContainer.setFocusable(false);
				trailingContainer.setContentDescription(getContext().getString(R.string.skills_action_pending));
			}
			default -> Unreachable.fail();
		}
	}

	/**
	 * Multiplies by display density and truncates toward zero. For example, 12 dp at density 2.625
	 * gives 31.5, returned as 31.
	 */
	public final int dpToPx(int value) {
		return (int) (value * getResources().getDisplayMetrics().density);
	}

	/**
	 * Sizes are in dp and are converted with dpToPx where they are used. DISABLED_ALPHA is the
	 * opacity of inactive rows.
	 */
	@Deprecated
	public static final int ICON_SIZE = 48;
	@Deprecated
	public static final int TRAILING_SIZE = 44;
	@Deprecated
	public static final float DISABLED_ALPHA = 0.4f;
	@NonNull
	public static final Companion Companion = new Companion(0);

	public static final class Companion {
		public Companion() {}

		public Companion(DefaultConstructorMarker marker) {}

		public Companion(int marker) {}
	}
}
