/*
 * Renders the organization part of a home header: it inflates the org layout from a ViewStub on
 * first use, then shows an org logo, an org name or status text, and a switch arrow, and keeps
 * them in step with LiveData from HomeHeaderViewModel. initView must run first, because it sets
 * the context and the stub; without that context canBind rejects every model. bindViewModel
 * inflates and fills the views and registers a collapse-state broadcast receiver, and
 * observeViewModel attaches one observer per model stream. unbindViewModel undoes this in a fixed
 * order. lastOrgId is shared between binding and the selected-org observer so that a change signal
 * for the same org does not re-render.
 */
package com.alibaba.android.dingtalkbase.widgets.header.item;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.UserEngineInterface;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.OrgInfoObject;
import com.alibaba.android.dingtalkbase.Constants;
import com.alibaba.android.dingtalkbase.DingtalkBaseTraceUtils;
import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.themes.CustomThemeObject;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.utils.BaseCoreStringUtils;
import com.alibaba.android.dingtalkbase.utils.BaseGrayUtil;
import com.alibaba.android.dingtalkbase.utils.PreferenceUtils;
import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;
import com.alibaba.android.dingtalkbase.widgets.header.model.HomeHeaderViewModel;
import com.alibaba.android.dingtalkbase.widgets.views.emoji.EmojiconTextView;
import com.alibaba.android.dingtalkui.icon.DtIconFontTextView;
import com.alibaba.android.dingtalkui.utils.AndUtils;
import com.alibaba.android.dingtalkui.utils.ContextUtils;
import com.alibaba.android.dingtalkui.utils.DtUIUtils;
import com.alibaba.doraemon.impl.statistics.ut.DoraemonUT;
import com.alibaba.selrovel.photokit.rules.TFSImageStrategy;
import com.selrovel.protocol.media.MediaIdEncodingException;
import com.selrovel.protocol.media.MediaIdManager;

import unnamed.BroadcastRegistry;
import unnamed.FpConfigManager;
import unnamed.LetterAvatarDrawable;
import androidx.lifecycle.LifecycleOwner;

public class SwitchOrgHeaderItemView extends BaseHeaderItemView {
	/**
	 * The logo box width in dp. updateAvatarLayout converts it with dp2px, and layoutBitmapView
	 * uses the same 36 dp as a literal.
	 */
	public static final int AVATAR_SIZE_DP = 36;
	public static final int ICON_SIZE_DP = 29;
	/**
	 * The logo box is square: at density 3, 36 dp by 36 dp becomes 108 by 108 px.
	 */
	public static final int LOGO_SIZE_DP = AVATAR_SIZE_DP;

	public static final String TAG = "SwitchOrgHeaderItemView";

	/**
	 * Set only after ViewStub.inflate returns. A ViewStub can be inflated only once, so
	 * inflateOrgLayout checks this flag first.
	 */
	public boolean layoutInflated = false;

	/**
	 * Page and control names passed to DoraemonUT.exposureManual when the status text is tapped.
	 */
	public static final String PAGE_NAVIGATION_BAR = "Page_NavigationBar";
	public static final String BUTTON_WORK_STATUS = "Page_NavigationBar_Button-WorkStatus";

	/**
	 * Found inside the inflated org layout. It takes the place of the name whenever getStatusText
	 * returns non-empty text.
	 */
	public TextView netStatusView;
	/**
	 * The switch arrow's left margin in px while the name has text, for example 6 px for 2 dp at
	 * density 3; it is 0 when the name is empty.
	 */
	public int anchorMargin = 0;

	// Views
	public View orgLayout;
	/**
	 * Looked up in initView and replaced by orgLayout once inflated.
	 */
	public ViewStub orgLayoutStub;
	public AvatarImageView logoView;
	public EmojiconTextView nameView;
	public DtIconFontTextView switchArrowView;
	/**
	 * At most one receiver is registered at a time, because registerCollapseStateReceiver
	 * unregisters the previous one first.
	 */
	public BroadcastReceiver collapseStateReceiver;

	// Tools
	public Context context;
	public Handler handler;
	/**
	 * The selected org id recorded at the last bind or refresh. onSelectedOrgChanged compares
	 * against it.
	 */
	public long lastOrgId;
	/**
	 * Removed from handler by cancelPendingHide, which runs when a non-empty title arrives and
	 * during cleanup.
	 */
	public Runnable pendingHideTask;

	@Override
	public void initView(View view) {
		// An early return here leaves context null, and then bindViewModel does nothing because
		// canBind fails.
		if (view == null) {
			DingtalkBaseTraceUtils.traceWithTag(TAG, "initView: parentView is null");
			return;
		}
		context = view.getContext();
		if (context == null) {
			DingtalkBaseTraceUtils.traceWithTag(TAG, "initView: context is null");
			return;
		}

		anchorMargin = AndTools.dp2px(context, 2.0F);

		// Only the stub is located here; inflation waits until a model with the primary flag
		// enabled is bound.
		orgLayoutStub = view.findViewById(R.id.view_header_org_stub);
	}

	@Override
	public void bindViewModel(HomeHeaderViewModel model) {
		if (canBind(model)) {
			viewModel = model;
			// Recording the id here means a later selected-org signal for this same org is
			// ignored.
			lastOrgId = ContactInterface.getInterfaceImpl().getSelectedOrgId();
			if (model.isPrimaryEnabled()) {
				if (!layoutInflated) {
					inflateOrgLayout();
				}

				// inflateOrgLayout catches its own failures, so orgLayout can still be null here.
				// The steps below dereference logoView and the other inner views.
				if (orgLayout == null) {
					DingtalkBaseTraceUtils.traceWithTag(TAG, "bindData: mViewHeaderOrgLayout is null after inflation");
					return;
				}

				// The children are filled first, and the container's own visibility is decided
				// last.
				updateAvatarLayout(model);
				refreshHeaderViews(model);
				bindNetStatusClick();
				updateOrgLayoutVisibility(model);

				// Register broadcast receiver for collapse state changes
				registerCollapseStateReceiver();
			} else {
				// Before inflation only the stub is in the hierarchy, and after it only orgLayout
				// is, so both are hidden.
				if (orgLayoutStub != null) {
					DtUIUtils.setVisibility(orgLayoutStub, View.GONE);
				}
				if (orgLayout != null) {
					DtUIUtils.setVisibility(orgLayout, View.GONE);
				}
			}
		}
	}

	public final void bindNetStatusClick() {
		// Work status bindings
		if (netStatusView != null && context != null) {
			netStatusView.setOnClickListener(this::onWorkStatusClick);
		}
	}

	@Override
	public void observeViewModel(HomeHeaderViewModel model, LifecycleOwner lifecycleOwner) {
		// The owner is stored so that clearObservers can later detach from it. Nothing is observed
		// when the primary flag is off, which matches the early return in unbindViewModel.
		if (model != null && lifecycleOwner != null) {
			this.lifecycleOwner = lifecycleOwner;
			if (model.isPrimaryEnabled()) {
				// Each call observes one model stream, and clearObservers removes the same
				// streams.
				bindNameVisibility(model, lifecycleOwner);
				bindSwitchArrowVisibility(model, lifecycleOwner);
				bindOrgName(model, lifecycleOwner);
				bindAvatarVisibility(model, lifecycleOwner);
				bindSwitchStatus(model, lifecycleOwner);
				bindSelectedOrgChange(model, lifecycleOwner);
				bindDisplayIntegerRefresh(model, lifecycleOwner);
				bindClickListener(model, lifecycleOwner);
				bindNameAndAvatarData(model, lifecycleOwner);
				bindNetStatusData(model, lifecycleOwner);
				bindTaskState(model, lifecycleOwner);
				bindOrgLayoutRefresh(model, lifecycleOwner);
			}
		}
	}

	public final void bindOrgLayoutRefresh(HomeHeaderViewModel model, LifecycleOwner owner) {
		// Any emission of the action-button list re-runs adjustWidth, because those buttons share
		// the header row with the org layout.
		model.getActionButtonsLiveData().observe(owner, refresh -> {
			adjustWidth(orgLayout);
		});
	}

	public final void bindDisplayIntegerRefresh(HomeHeaderViewModel model, LifecycleOwner owner) {
		// The count feeds updateNameText, which chooses between the status text and the org name.
		model.getCountLiveData().observe(owner, this::updateNameText);
	}

	public final void bindTaskState(HomeHeaderViewModel model, LifecycleOwner owner) {
		model.getForegroundTaskLiveData().observe(owner, task -> {
			// When split animation is enabled, follow the view model's foreground task
			if (BaseGrayUtil.isEfficiencyIslandSplitAnimationEnabled()) {
				// This path reads the current task from viewModel, not the emitted value. The
				// layout shows with no model, with no task, or with a collapsed task.
				boolean shouldShow = viewModel == null || viewModel.getForegroundTask() == null || viewModel.getForegroundTask().isCollapsed();
				animateVisibilityChange(orgLayout, shouldShow);
			} else {
				// The argument is the hide flag: the layout hides while a task exists and is
				// expanded.
				animateOrgLayoutVisibility(task != null && !task.isCollapsed());
			}
		});
	}

	public final void bindNameAndAvatarData(HomeHeaderViewModel model, LifecycleOwner owner) {
		// A change in either action's title or icon changes the space left for the name, since
		// computeFallbackMaxWidth reserves 40 or 80 dp depending on which actions have content.
		model.getActionTitleLiveData().observe(owner, title -> updateNameMaxWidth(model));
		model.getActionIconLiveData().observe(owner, icon -> updateNameMaxWidth(model));
	}

	public final void bindNetStatusData(HomeHeaderViewModel model, LifecycleOwner owner) {
		model.getSecondActionTitleLiveData().observe(owner, title -> updateNameMaxWidth(model));
		model.getSecondActionIconLiveData().observe(owner, icon -> updateNameMaxWidth(model));
	}

	/**
	 * removeObservers(owner) drops every observer registered with that owner on each stream, not
	 * only this view's. This must run before cleanup, which nulls lifecycleOwner and would turn it
	 * into a no-op.
	 */
	private void clearObservers(HomeHeaderViewModel model) {
		if (lifecycleOwner != null) {
			try {
				model.getBadgeVisibleLiveData().removeObservers(lifecycleOwner);
				model.getToggleEnabledLiveData().removeObservers(lifecycleOwner);
				model.getTitleLiveData().removeObservers(lifecycleOwner);
				model.getDotVisibleLiveData().removeObservers(lifecycleOwner);
				model.getExpandedLiveData().removeObservers(lifecycleOwner);
				model.getLeftClickListenerLiveData().removeObservers(lifecycleOwner);
				model.getSelectedOrgChangedLiveData().removeObservers(lifecycleOwner);
				model.getCountLiveData().removeObservers(lifecycleOwner);
				model.getHeaderVisibleLiveData().removeObservers(lifecycleOwner);
				model.getActionTitleLiveData().removeObservers(lifecycleOwner);
				model.getActionIconLiveData().removeObservers(lifecycleOwner);
				model.getSecondActionTitleLiveData().removeObservers(lifecycleOwner);
				model.getSecondActionIconLiveData().removeObservers(lifecycleOwner);
				model.getForegroundTaskLiveData().removeObservers(lifecycleOwner);
				model.getActionButtonsLiveData().removeObservers(lifecycleOwner);
			} catch (Exception e) {
				DingtalkBaseTraceUtils.traceLines(TAG, "clearObservers error:",
						BaseCoreStringUtils.getStackTraceString(e));
			}
		}
	}

	public final void updateOrgLayoutVisibility(HomeHeaderViewModel model) {
		// For example: divider hidden, primary enabled and no foreground task gives VISIBLE; the
		// same with a task present gives GONE.
		boolean visible = !model.isDividerVisible() && (model.isClickable() || model.isActionEnabled()
				|| model.isHeaderVisible() || model.isPrimaryEnabled());
		visible = visible && !(model.getForegroundTask() != null);

		DtUIUtils.setVisibility(orgLayout, visible ? View.VISIBLE : View.GONE);
	}

	public final void bindClickListener(HomeHeaderViewModel model, LifecycleOwner owner) {
		// A null listener emitted here clears the click handler. The flag checked in
		// bindOrgLayoutClick is not consulted on this path.
		model.getLeftClickListenerLiveData().observe(owner, listener -> {
			if (orgLayout != null) {
				orgLayout.setOnClickListener(listener);
			}
		});
	}

	public final void bindSelectedOrgChange(HomeHeaderViewModel model, LifecycleOwner owner) {
		model.getSelectedOrgChangedLiveData().observe(owner, given -> onSelectedOrgChanged(model, given));
	}

	public final void bindSwitchStatus(HomeHeaderViewModel model, LifecycleOwner owner) {
		model.getExpandedLiveData().observe(owner, collapse -> {
			// Skips when the arrow is missing from the layout or has been detached from its
			// parent.
			if (switchArrowView == null || switchArrowView.getParent() == null) {
				return;
			}

			try {
				// Without animation the icon is set directly. Otherwise the arrow turns 180
				// degrees and dips to 0.6 alpha over 200 ms, and SwitchOrgAnimatorListener
				// receives the collapse value.
				if (!model.isAnimated()) {
					updateSwitchArrowIcon(collapse);
					return;
				}
				float cur = switchArrowView.getRotation();
				// The rotation is relative to the current angle, for example 0 to 180 or 180 to
				// 360.
				ObjectAnimator rotation = ObjectAnimator.ofFloat(switchArrowView, "rotation", cur, cur + 180);
				ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(switchArrowView, "alpha", 1.0f, 0.6f, 1.0f);
				AnimatorSet animatorSet = new AnimatorSet();
				animatorSet.setDuration(200L);
				animatorSet.playTogether(rotation, alphaAnim);
				animatorSet.addListener(new SwitchOrgAnimatorListener(this, collapse));
				animatorSet.start();
			} catch (Exception e) {
				DingtalkBaseTraceUtils.traceLines(TAG, "orgSwitchStatus error:",
						BaseCoreStringUtils.getStackTraceString(e));
				// If building or starting the animation throws, the icon is still brought to the
				// requested state.
				updateSwitchArrowIcon(collapse);
			}
		});
	}

	public final void bindAvatarVisibility(HomeHeaderViewModel model, LifecycleOwner owner) {
		model.getDotVisibleLiveData().observe(owner, given -> {
			// With no org selected, the logo stays hidden whatever the emitted value.
			if (isNoOrgSelected()) {
				DtUIUtils.setVisibility(logoView, View.GONE);
			} else {
				DtUIUtils.setVisibility(logoView, given ? View.VISIBLE : View.GONE);
			}
		});
	}

	public final void bindNameVisibility(HomeHeaderViewModel model, LifecycleOwner owner) {
		model.getBadgeVisibleLiveData().observe(owner, given -> {
			// The name is hidden only when the value is false and an org is selected; with no org
			// selected it always shows.
			DtUIUtils.setVisibility(nameView, !given && !isNoOrgSelected() ? View.GONE : View.VISIBLE);
		});
	}

	public final void bindSwitchArrowVisibility(HomeHeaderViewModel model, LifecycleOwner owner) {
		model.getToggleEnabledLiveData().observe(owner, given -> {
			DtUIUtils.setVisibility(switchArrowView, given ? View.VISIBLE : View.GONE);
		});
	}

	public final void bindOrgName(HomeHeaderViewModel model, LifecycleOwner owner) {
		model.getTitleLiveData().observe(owner, title -> {
			if (nameView != null) {
				updateNameStyle(model);
				// A non-empty title cancels any scheduled hide.
				if (!StringUtils.isNullOrEmpty(title)) {
					cancelPendingHide();
				}
			}
		});
	}

	public final void onSelectedOrgChanged(HomeHeaderViewModel model, Boolean refresh) {
		// Only an actual change of the selected org id triggers a re-render.
		if (lastOrgId != ContactInterface.getInterfaceImpl().getSelectedOrgId()) {
			lastOrgId = ContactInterface.getInterfaceImpl().getSelectedOrgId();
			updateAvatarLayout(model);
			refreshHeaderViews(model);
		}
	}

	public final void updateAvatarLayout(HomeHeaderViewModel model) {
		// While not loading, the logo box is reset to 36 by 36 dp, undoing any size
		// layoutBitmapView gave it for an earlier bitmap.
		if (!model.isLoading()) {
			final ViewGroup.LayoutParams layoutParams = logoView.getLayoutParams();
			layoutParams.width = AndTools.dp2px(context, AVATAR_SIZE_DP);
			layoutParams.height = AndTools.dp2px(context, LOGO_SIZE_DP);
		}
		// The clickable flag decides whether a logo is shown at all.
		if (model.isClickable()) {
			displayOrgLogo();
		} else {
			DtUIUtils.setVisibility(logoView, View.GONE);
		}
	}

	public final void refreshHeaderViews(HomeHeaderViewModel model) {
		// The order matters: updateNameStyle can force the name VISIBLE, and
		// updateSwitchOrgEnabled overrides the arrow visibility set just above by also requiring
		// the remote flag.
		DtUIUtils.setVisibility(nameView, model.isActionEnabled() || isNoOrgSelected() ? View.VISIBLE : View.GONE);
		DtUIUtils.setVisibility(switchArrowView, model.isHeaderVisible() ? View.VISIBLE : View.GONE);
		updateNameStyle(model);
		updateSwitchOrgEnabled(model);
		updateNameText(model.getCount());
	}

	private void updateNameText(int unReadCount) {
		// A null viewModel does not stop the update; only a visible divider or a non-interactive
		// model does.
		if (viewModel != null && (viewModel.isDividerVisible() || !viewModel.isInteractive())) {
			return;
		}
		// Non-empty status text blanks the name and shows the status view, capped to the same
		// width as the name. Otherwise, with no org selected, the user's nick becomes the name.
		String statusText = getStatusText(unReadCount);
		if (!TextUtils.isEmpty(statusText)) {
			// Status message
			nameView.setText("");
			DtUIUtils.setVisibility(netStatusView, View.VISIBLE);
			if (viewModel != null) {
				final int nameViewMaxWidth = computeNameMaxWidth(viewModel);
				netStatusView.setMaxWidth(nameViewMaxWidth);
			}
			if (netStatusView != null) {
				netStatusView.setText(statusText);
			}
		} else {
			// Organization name
			if (isNoOrgSelected()) {
				final String currentNick = UserEngineInterface.getInterfaceImpl().getCurrentNick();
				nameView.setText(currentNick);
			}
			updateLogoVisibility();
			DtUIUtils.setVisibility(netStatusView, View.GONE);
		}
		if (orgLayout == null || orgLayout.getContext() == null) {
			return;
		}

		// Posted so the check sees the text set during this pass. An empty name gives the arrow a
		// margin of 0; otherwise it gets anchorMargin.
		nameView.post(new Runnable() {
			@Override
			public void run() {
				if (TextUtils.isEmpty(nameView.getText())) {
					setNameLeftMargin(0);
				} else {
					setNameLeftMargin(anchorMargin);
				}
			}
		});
	}

	/**
	 * Update switch organization arrow state.
	 */
	public final void updateSwitchArrowIcon(Boolean collapse) {
		// True shows the pull-up glyph and false the drop-down glyph. The rotation is reset so the
		// glyph is not left turned by the animation.
		if (collapse) {
			switchArrowView.setText(ContextUtils.getStringLegacy(R.string.ding_icons_PullUpArrow_outlined));
		} else {
			switchArrowView.setText(ContextUtils.getStringLegacy(R.string.ding_icons_DropDownArrowDown_outlined));
		}
		switchArrowView.setRotation(0F);
	}

	public final void updateNameStyle(HomeHeaderViewModel model) {
		// Styling applies only when the action flag is on.
		if (!model.isActionEnabled() || nameView == null) {
			return;
		}
		// Example: an org is selected and the title is empty, giving 13 sp, level-2 color and
		// regular type. A title such as "Team" gives 17 sp, level-1 color and bold.
		if (!isNoOrgSelected() && TextUtils.isEmpty(model.getTitle())) {
			nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0F);
			nameView.setTextColor(ContextUtils.getColorLegacy(R.color.ui_common_level2_base_color));
			nameView.setTypeface(Typeface.DEFAULT);
		} else {
			nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.0F);
			nameView.setTextColor(ContextUtils.getColorLegacy(R.color.ui_common_level1_base_color));
			nameView.setTypeface(Typeface.DEFAULT_BOLD, Typeface.BOLD);
		}
		DtUIUtils.setVisibility(nameView, View.VISIBLE);
		// An empty model title falls back to getSelectedOrgName.
		final String name = !TextUtils.isEmpty(model.getTitle()) ? model.getTitle() : getSelectedOrgName();

		nameView.setMaxLines(1);
		// The width cap is set before the text so the single line is measured against the new
		// limit.
		updateNameMaxWidth(model);
		nameView.setText(name);
		nameView.setContentDescription(name);
		setNameLeftMargin(anchorMargin);
	}

	public final void updateSwitchOrgEnabled(HomeHeaderViewModel model) {
		// A remote boolean that defaults to true when no value is configured.
		final boolean switchOrgEnable = FpConfigManager.INSTANCE
				.getBooleanWithStrategy(
						"dt_switch_org_enabled",
						true,
						FpConfigManager.DEFAULT_MERGE_STRATEGY);
		DtUIUtils.setVisibility(switchArrowView, model.isHeaderVisible() && switchOrgEnable ? View.VISIBLE : View.GONE);
		DingtalkBaseTraceUtils.traceAppend(TAG, "isSwitchOrgEnable: ", switchOrgEnable);
		// When the flag is off, the layout's click listener is cleared.
		bindOrgLayoutClick(model, switchOrgEnable);
	}

	public final void updateNameMaxWidth(HomeHeaderViewModel model) {
		final int nameViewMaxWidth = computeNameMaxWidth(model);
		if (nameView != null) {
			nameView.setMaxWidth(nameViewMaxWidth);
		}
	}

	/**
	 * With dynamic header actions on and a positive content width, the result is that width minus
	 * 32 dp. Otherwise it is the screen width minus the fallback. Example: a 1080 px screen at
	 * density 3 with both actions filled gives 1080 − 864 = 216 px.
	 */
	public final int computeNameMaxWidth(HomeHeaderViewModel model) {
		int maxWidth;
		int widgetWidth;

		if (BaseGrayUtil.isDynamicAddHeaderActionEnabled()) {
			// Use the content width calculated by the base view
			maxWidth = calculateContentWidth();
			if (maxWidth > 0) {
				widgetWidth = AndTools.dp2px(orgLayout.getContext(), 32.0F);
			} else {
				// Fallback: screen width minus fixed spacing
				widgetWidth = computeFallbackMaxWidth(model);
				maxWidth = AndTools.getScreenWidth(orgLayout.getContext());
			}
		} else {
			// Fallback: screen width minus fixed spacing
			widgetWidth = computeFallbackMaxWidth(model);
			maxWidth = AndTools.getScreenWidth(orgLayout.getContext());
		}

		return maxWidth - widgetWidth;
	}

	/**
	 * Reserves 0, 40 or 80 dp depending on whether neither, one or both action slots have content,
	 * plus a fixed 208 dp. For example, 80 + 208 = 288 dp.
	 */
	private int computeFallbackMaxWidth(HomeHeaderViewModel model) {
		int widgetWidth;
		if (!hasOrgName(model) && !hasBrandText(model)) {
			widgetWidth = 0;
		} else if (hasOrgName(model) && hasBrandText(model)) {
			widgetWidth = 80;
		} else {
			widgetWidth = 40;
		}

		final int additionalSpacing = 208;
		widgetWidth += additionalSpacing;

		return AndTools.dp2px(orgLayout.getContext(), widgetWidth);
	}

	public final boolean hasOrgName(HomeHeaderViewModel model) {
		// Checks the first action slot's title or icon, not the org name.
		return !StringUtils.isNullOrEmpty(model.getActionTitle()) || model.getActionIcon() != null;
	}

	public final boolean hasBrandText(HomeHeaderViewModel model) {
		// Checks the second action slot's title or icon.
		return !StringUtils.isNullOrEmpty(model.getSecondActionTitle()) || model.getSecondActionIcon() != null;
	}

	public final void bindOrgLayoutClick(HomeHeaderViewModel model, boolean switchOrgEnable) {
		if (orgLayout == null) {
			return;
		}
		// The listener is set only when switching is enabled and the model has a listener;
		// otherwise it is nulled, so taps do nothing.
		if (switchOrgEnable && model.getLeftClickListener() != null) {
			orgLayout.setOnClickListener(model.getLeftClickListener());
		} else {
			orgLayout.setOnClickListener(null);
		}
	}

	public final boolean canBind(HomeHeaderViewModel model) {
		// Fails until initView has set the context.
		if (model == null || context == null) {
			return false;
		}
		return true;
	}

	public final void showLogoBitmap(Bitmap orgBitmap) {
		// A recycled bitmap cannot be drawn, so it is treated like a missing one.
		if (orgBitmap == null || orgBitmap.isRecycled()) {
			showDefaultAvatar();
			return;
		}

		if (orgLayout != null && orgLayout.getContext() != null) {
			// Sizing goes through setLogoBitmap, which passes no extra width cap.
			setLogoBitmap(orgLayout.getContext(), logoView, orgBitmap);
		}
		updateLogoVisibility();
	}

	public final void showDefaultAvatar() {
		// With no org selected the logo is hidden. Otherwise a letter drawable built from the
		// title or org name replaces the image, after loadRoundAvatar is called with an empty name
		// and a null URL.
		if (isNoOrgSelected()) {
			DtUIUtils.setVisibility(logoView, View.GONE);
		} else {
			updateLogoVisibility();
			if (viewModel != null && logoView != null) {
				final String name = !TextUtils.isEmpty(viewModel.getTitle()) ? viewModel.getTitle() : getSelectedOrgName();
				logoView.loadRoundAvatar("", null);
				LetterAvatarDrawable avatar = new LetterAvatarDrawable(context, name);
				logoView.setImageDrawable(avatar);
			}
		}
	}

	public final void updateLogoVisibility() {
		// The logo is hidden when no org is selected or the model is not clickable.
		if (isNoOrgSelected() || !viewModel.isClickable()) {
			DtUIUtils.setVisibility(logoView, View.GONE);
		} else {
			DtUIUtils.setVisibility(logoView, View.VISIBLE);
		}
	}

	public final void loadOrgLogo(String logoUrl) {
		// The selected org name is passed along with the URL.
		logoView.loadRoundAvatar(getSelectedOrgName(), logoUrl);
		updateLogoVisibility();
	}

	@Override
	public void onConfigurationChanged(Configuration configuration) {
		// A configuration change, such as rotation, re-runs adjustWidth on the org layout.
		adjustWidth(orgLayout);
	}

	/**
	 * Release the collapse state receiver, observers and pending tasks.
	 */
	@Override
	public void unbindViewModel(HomeHeaderViewModel model) {
		// Matches observeViewModel, which attached nothing when the primary flag was off. The
		// receiver goes first, then the observers (which need lifecycleOwner), then cleanup (which
		// nulls it).
		if (!model.isPrimaryEnabled()) {
			return;
		}
		unregisterCollapseStateReceiver();
		clearObservers(model);
		cleanup();
	}

	public final String getSelectedOrgName() {
		try {
			// Prefers the org name from the current employee extension for the selected org. A
			// missing or empty name, or any exception, falls back to the user's nick.
			long orgId = ContactInterface.getInterfaceImpl().getSelectedOrgId();

			// Validate orgInfo and orgName
			OrgEmployeeExtensionObject orgExtension = ContactInterface.getInterfaceImpl().getCurrentOrgEmployeeExtension(orgId);
			if (orgExtension != null && !TextUtils.isEmpty(orgExtension.orgName)) {
				return orgExtension.orgName;
			} else {
				return UserEngineInterface.getInterfaceImpl().getCurrentNick();
			}
		} catch (Exception e) {
			DingtalkBaseTraceUtils.traceLines(TAG, "getSelectedOrgName error:", BaseCoreStringUtils.getStackTraceString(e));
			return UserEngineInterface.getInterfaceImpl().getCurrentNick();
		}
	}

	/**
	 * Despite its name, this sets the switch arrow's left margin, and only when the arrow sits in
	 * a ConstraintLayout.
	 */
	public final void setNameLeftMargin(int margin) {
		if (switchArrowView == null) {
			return;
		}
		ViewGroup.LayoutParams layoutParams = switchArrowView.getLayoutParams();
		if (layoutParams instanceof ConstraintLayout.LayoutParams) {
			ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) layoutParams;
			params.leftMargin = margin;
			switchArrowView.setLayoutParams(params);
			switchArrowView.invalidate();
		}
	}

	public final void animateNameHide() {
		if (nameView == null) {
			return;
		}

		// Over 300 ms the name slides from its current translationX back to 0 while fading to
		// transparent.
		ObjectAnimator translateAnimator = ObjectAnimator.ofFloat(nameView, "translationX",
				nameView.getTranslationX(), 0f);

		ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(nameView, "alpha", 1.0f, 0.0f);

		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.setDuration(300);
		animatorSet.playTogether(translateAnimator, alphaAnimator);

		// Reset state and update text after animation completes
		animatorSet.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				resetNameView();
			}

			@Override
			public void onAnimationCancel(Animator animation) {
				resetNameView();
			}

			private void resetNameView() {
				if (nameView != null) {
					nameView.setText("");
					nameView.setTranslationX(0f);
					nameView.setAlpha(1.0f);
				}
				setNameLeftMargin(0);
			}
		});

		animatorSet.start();
	}

	/**
	 * Fade the org layout out when hiding, or in when showing, if its visibility changes.
	 */
	public final void animateOrgLayoutVisibility(boolean hide) {
		if (orgLayout == null) {
			return;
		}
		// Acts only when the layout will actually change: hiding while it is visible, or showing
		// while it is not. In any other case nothing happens.
		boolean visible = orgLayout.getVisibility() == View.VISIBLE;
		if (hide != visible) {
			return;
		}
		try {
			if (hide) {
				ObjectAnimator fadeOut = ObjectAnimator.ofFloat(orgLayout, "alpha", 1.0f, 0.0f);
				fadeOut.setDuration(200L);
				fadeOut.addListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationCancel(Animator animation) {
						hideOrgLayout();
					}

					@Override
					public void onAnimationEnd(Animator animation) {
						hideOrgLayout();
					}

					private void hideOrgLayout() {
						if (orgLayout != null) {
							orgLayout.setVisibility(View.GONE);
							// Alpha is restored after going GONE so a later non-animated show is
							// not invisible.
							orgLayout.setAlpha(1.0f);
						}
					}
				});
				fadeOut.start();
				return;
			}
			// Alpha is set to 0 before becoming VISIBLE so the layout does not flash at full
			// opacity before the fade-in.
			orgLayout.setAlpha(0.0f);
			orgLayout.setVisibility(View.VISIBLE);
			ObjectAnimator fadeIn = ObjectAnimator.ofFloat(orgLayout, "alpha", 0.0f, 1.0f);
			fadeIn.setDuration(200L);
			fadeIn.start();
		} catch (Exception e) {
			DingtalkBaseTraceUtils.traceLines(TAG, "animateOrgLayoutVisibility error:",
					BaseCoreStringUtils.getStackTraceString(e));
			// On failure, the final visibility is applied without animation.
			DtUIUtils.setVisibility(orgLayout, hide ? View.GONE : View.VISIBLE);
		}
	}

	/**
	 * Cancel pending hide task
	 */
	public final void cancelPendingHide() {
		// Both must be set; the reference is dropped so a second call does nothing.
		if (handler != null && pendingHideTask != null) {
			handler.removeCallbacks(pendingHideTask);
			pendingHideTask = null;
		}
	}

	/**
	 * Register collapse state receiver
	 */
	private void registerCollapseStateReceiver() {
		if (context == null) {
			return;
		}

		// Unregister old receiver if exists
		unregisterCollapseStateReceiver();

		collapseStateReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context receiverContext, Intent intent) {
				if ("dingtalkbase.action.EFFICIENCY_ISLAND_COLLAPSE_START_CHANGE".equals(intent.getAction())) {
					// A broadcast without the extra is read as not collapsed.
					boolean dismissed = intent.getBooleanExtra("extra_is_collapsed", false);

					DingtalkBaseTraceUtils.traceWithTag(TAG,
							"Received collapse state changed broadcast: " + dismissed);

					// With split animation, the layout shows when the island is collapsed, when
					// there is no model, or when there is no foreground task. The other path
					// passes true only when it is expanded and a task exists.
					if (BaseGrayUtil.isEfficiencyIslandSplitAnimationEnabled()) {
						animateVisibilityChange(orgLayout, dismissed || viewModel == null || viewModel.getForegroundTask() == null);
					} else {
						animateLayoutWithSlide(orgLayout, !dismissed && viewModel != null && viewModel.getForegroundTask() != null);
					}
				}
			}
		};

		IntentFilter filter = new IntentFilter("dingtalkbase.action.EFFICIENCY_ISLAND_COLLAPSE_START_CHANGE");
		BroadcastRegistry.getInstance(context).registerReceiver(collapseStateReceiver, filter);
	}

	/**
	 * Unregister collapse state receiver
	 */
	private void unregisterCollapseStateReceiver() {
		if (context != null && collapseStateReceiver != null) {
			try {
				BroadcastRegistry.getInstance(context).unregisterReceiver(collapseStateReceiver);
				// Nulled only after a successful unregister. If unregistering throws, the
				// reference is kept and a later call tries again.
				collapseStateReceiver = null;
				DingtalkBaseTraceUtils.traceWithTag(TAG,
						"Unregistered collapse state receiver");
			} catch (Exception e) {
				DingtalkBaseTraceUtils.traceLines(TAG, "[unregisterCollapseStateReceiver] error:",
						BaseCoreStringUtils.getStackTraceString(e));
			}
		}
	}

	/**
	 * Clean up resources and state
	 */
	public final void cleanup() {
		try {
			// The pending task is removed first; then every callback is removed. Nulling handler
			// makes later cancelPendingHide calls no-ops.
			cancelPendingHide();

			if (handler != null) {
				handler.removeCallbacksAndMessages(null);
				handler = null;
			}
			// Clear lifecycle reference
			lifecycleOwner = null;
		} catch (Exception e) {
			DingtalkBaseTraceUtils.traceLines(TAG, "cleanup error:", BaseCoreStringUtils.getStackTraceString(e));
		}
	}

	@Override
	public void unregisterReceivers() {
		// The base receivers are released first, then the collapse-state receiver.
		super.unregisterReceivers();
		unregisterCollapseStateReceiver();
	}

	@Override
	public void applyTheme(CustomThemeObject customTheme) {
	}

	public final void onStatusChanged(int status) {
	}

	@Deprecated
	public final void legacyRefresh() {
	}

	/**
	 * Lay out the image view so that the bitmap fits within the logo bounds.
	 */
	private void layoutBitmapView(final Context ctx, final ImageView orgLogo, final Bitmap bitmap, final int maxLogoWidth) {
		// Returns without touching the view when any input is missing or the bitmap is recycled.
		if (bitmap == null || orgLogo == null || ctx == null || bitmap.isRecycled()) {
			return;
		}
		try {
			int bitmapWidth = bitmap.getWidth();
			int bitmapHeight = bitmap.getHeight();
			// The box is 36 by 36 dp, and its width is capped by maxLogoWidth only when that is
			// positive.
			int height = AndUtils.dpToPx(ctx, 36.0F);
			int width = AndUtils.dpToPx(ctx, 36.0F);

			if (maxLogoWidth > 0) {
				width = Math.min(maxLogoWidth, width);
			}

			// This branch covers bitmaps no taller than the box. They are only rescaled when too
			// wide. Example with a 108 px box: 216×54 gives a scaled height of 27, so 108×27. A
			// 108×108 bitmap stays unchanged.
			if (bitmapHeight <= height && (bitmapWidth >= width || bitmapHeight >= height)) {
				if (bitmapWidth > width) {
					// The case where the height does not exceed and the width exceeds
					int scaledHeight = width * bitmapHeight / bitmapWidth;
					if (scaledHeight <= height) {
						height = scaledHeight;
					}
					bitmapWidth = bitmapWidth * height / bitmapHeight;
					bitmapHeight = height;
				}
			} else {
				// This branch covers bitmaps taller than the box, or smaller in both directions,
				// which are fitted to the box height. Example: 50×200 gives 27×108, and 54×54 is
				// scaled up to 108×108. The integer math truncates.
				int scaledWidth = height * bitmapWidth / bitmapHeight;
				if (scaledWidth <= width) {
					width = scaledWidth;
				}
				if (bitmapWidth != 0) {
					bitmapHeight = bitmapHeight * width / bitmapWidth;
				} else {
					bitmapHeight = 0;
				}
				bitmapWidth = width;
			}

			final ViewGroup.LayoutParams layoutParams = orgLogo.getLayoutParams();
			// The size is applied only when the view already has layout params; the bitmap is set
			// either way.
			if (layoutParams != null) {
				layoutParams.height = bitmapHeight;
				layoutParams.width = bitmapWidth;
				orgLogo.setLayoutParams(layoutParams);
			}

			orgLogo.setImageBitmap(bitmap);
		} catch (Exception e) {
			DingtalkBaseTraceUtils.traceLines(TAG, "setAndLayoutBitmapView error:", BaseCoreStringUtils.getStackTraceString(e));
		}
	}

	public final void setLogoBitmap(final Context context, final ImageView logoView, final Bitmap bitmap) {
		// Passing 0 means no cap beyond the 36 dp box.
		layoutBitmapView(context, logoView, bitmap, 0);
	}

	public final void onWorkStatusClick(View view) {
		// The exposure event is always logged; navigation happens only when the stored context is
		// an Activity.
		DoraemonUT.exposureManual(PAGE_NAVIGATION_BAR, BUTTON_WORK_STATUS, null, null, null);
		if (context instanceof Activity) {
			ContactInterface.getInterfaceImpl().navToPersonStatusActivity((Activity) context);
		}
	}

	public final void updateDynamicLeftAnchor() {
		try {
			if (!BaseGrayUtil.isEfficiencyIslandSplitAnimationEnabled()) {
				return;
			}
			// Posted so it runs after inflation has attached orgLayout to its parent. The barrier
			// then references the avatar, org and title layouts, and requestLayout re-applies the
			// constraints.
			orgLayout.post(() -> {
				try {
					View parentView = (View) orgLayout.getParent();
					if (parentView instanceof ViewGroup) {
						ViewGroup parent = (ViewGroup) parentView;
						if (parent instanceof ConstraintLayout) {
							ConstraintLayout constraintLayout = (ConstraintLayout) parent;
							Barrier barrier = constraintLayout.findViewById(R.id.left_components_barrier);
							if (barrier != null && orgLayout != null) {
								barrier.setReferencedIds(new int[]{
										R.id.view_header_avatar_layout,
										orgLayout.getId(),
										R.id.view_header_title_layout
								});
								constraintLayout.requestLayout();
								DingtalkBaseTraceUtils.traceWithTag(TAG, "updateDynamicLeftAnchor: Updated Barrier referenced IDs, added org layout");
							}
						}
					}
				} catch (Exception e) {
					DingtalkBaseTraceUtils.traceLines(TAG, "updateDynamicLeftAnchor post error:", BaseCoreStringUtils.getStackTraceString(e));
				}
			});
		} catch (Exception e) {
			DingtalkBaseTraceUtils.traceLines(TAG, "updateDynamicLeftAnchor error:", BaseCoreStringUtils.getStackTraceString(e));
		}
	}

	public final void findOrgViews() {
		if (orgLayout == null) {
			return;
		}
		// Any of these can be null if the inflated layout lacks that id.
		logoView = orgLayout.findViewById(R.id.header_org_logo);
		nameView = orgLayout.findViewById(R.id.header_org_name);
		switchArrowView = orgLayout.findViewById(R.id.view_header_org_switch);
		netStatusView = orgLayout.findViewById(R.id.header_net_status);
	}

	public final void inflateOrgLayout() {
		if (layoutInflated || orgLayoutStub == null) {
			return;
		}

		try {
			DingtalkBaseTraceUtils.traceWithTag(TAG, "inflateOrgLayout: inflating org layout from ViewStub");
			orgLayout = orgLayoutStub.inflate();
			// The flag is set right after inflation, so a failure in the later steps does not lead
			// to a second inflate attempt.
			layoutInflated = true;
			// Views must be found before the steps below, which use nameView and orgLayout.
			findOrgViews();
			applyEmojiCenter();
			adjustWidth(orgLayout);
			registerConfigurationReceiver();

			updateDynamicLeftAnchor();
		} catch (Exception e) {
			DingtalkBaseTraceUtils.traceLines(TAG, "inflateOrgLayout error:", BaseCoreStringUtils.getStackTraceString(e));
		}
	}

	private void applyEmojiCenter() {
		// Emoji centering is enabled only when this user preference is on.
		if (nameView != null && PreferenceUtils.getUserBooleanTrue("pref_key_emoji_compat")) {
			nameView.setEmojiCenter(true);
		}
	}

	public final String parseOrgLogoUrl(OrgInfoObject current) {
		String logoMediaId = null;
		String url = null;
		// A null org or an empty media id returns null.
		if (current != null && !TextUtils.isEmpty(current.logoMediaId)) {
			logoMediaId = current.logoMediaId;
			// Encoded ids are decoded first. If decoding fails, the still-encoded id is used.
			if (MediaIdManager.isEncodedId(logoMediaId)) {
				try {
					logoMediaId = MediaIdManager.decodeWithOptions(logoMediaId, null, false);
				} catch (MediaIdEncodingException e) {
					DingtalkBaseTraceUtils.traceLines(TAG, "parseOrgLogoByOrgInfoObject error:", BaseCoreStringUtils.getStackTraceString(e));
				}
			}
			// Constants.CODE_FIFTY_SIX is passed as both the width and the height.
			url = TFSImageStrategy.getInstance().adaptToPhone(logoMediaId, Constants.CODE_FIFTY_SIX, Constants.CODE_FIFTY_SIX);
		}
		return url;
	}

	public final void displayOrgLogo() {
		try {
			// The logo is made visible and rounded before any source is chosen.
			DtUIUtils.setVisibility(logoView, View.VISIBLE);
			if (logoView != null) {
				logoView.setRoundRect(true);
			}
			if (orgLayout == null || orgLayout.getContext() == null) {
				return;
			}
			long selectedOrgId = ContactInterface.getInterfaceImpl().getSelectedOrgId();
			String logoUrl = parseOrgLogoUrl(ContactInterface.getInterfaceImpl().getCurrentOrgInfoObject(selectedOrgId));
			Bitmap orgBitmap = getOrgBitmap(orgLayout.getContext(), selectedOrgId);
			// Priority order: a logo URL, then a usable cached bitmap, then the letter avatar. Any
			// exception also ends in the letter avatar.
			if (!StringUtils.isNullOrEmpty(logoUrl)) {
				loadOrgLogo(logoUrl);
			} else if (orgBitmap != null && !orgBitmap.isRecycled()) {
				showLogoBitmap(orgBitmap);
			} else {
				showDefaultAvatar();
			}
		} catch (Exception e) {
			DingtalkBaseTraceUtils.traceLines(TAG, "displayOrgLogo error:",
					BaseCoreStringUtils.getStackTraceString(e));
			showDefaultAvatar();
		}
	}

}
