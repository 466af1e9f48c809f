/*
 * Holds a home header's observable state as LiveData that a view layer can observe and change:
 * visibility flags, texts, click listeners, counts, a custom view, a foreground task and action
 * buttons. A nested Builder collects the initial values, and the constructor copies them into
 * freshly created LiveData. It skips null builder fields, so those LiveData keep their defaults.
 * Action buttons live in two places: the list in ActionButtonListManager, and the legacy first and
 * second action fields, which syncLegacyActionButtons fills from the first two list entries after
 * removals, replacements, placements and whole-list sets. A foreground task can be paused and
 * resumed, with pendingTask and pendingUpdate holding it in between, and every write goes through
 * MutableLiveData.setValue, so it must run on the main thread.
 */
package com.alibaba.android.dingtalkbase.widgets.header.model;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.alibaba.android.dingtalkbase.utils.BaseGrayUtil;
import com.alibaba.android.dingtalkbase.utils.CollectionUtils;
import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.android.dingtalkbase.widgets.efficiencyisland.model.EfficiencyIslandForegroundTask;
import com.alibaba.android.dingtalkui.utils.ContextUtils;

import java.util.ArrayList;
import java.util.List;

import androidx.annotation.DrawableRes;

/**
 * Every observable field is public and final, so callers can observe or set a LiveData directly as
 * well as through the typed accessors; the accessors add a fallback for when a value is null.
 */
public class HomeHeaderViewModel extends ViewModel {
    /**
     * Starts true and is then overwritten unconditionally by builder.headerVisible, whose own
     * default is also true.
     */
    public final MutableLiveData<Boolean> headerVisible;
    public final MutableLiveData<String> title;
    public final MutableLiveData<View.OnClickListener> leftClickListener;
    public final MutableLiveData<Boolean> primaryEnabled;
    public final MutableLiveData<Boolean> actionEnabled;
    public final MutableLiveData<Boolean> clickable;
    public final MutableLiveData<Boolean> loading;
    public final MutableLiveData<Boolean> dotVisible;
    public final MutableLiveData<Boolean> pinned;
    public final MutableLiveData<Boolean> expanded;
    /**
     * Unlike the boolean flags, this can hold null, because setCount takes an Integer and getCount
     * returns the raw value.
     */
    public final MutableLiveData<Integer> count;
    public final MutableLiveData<Boolean> hintVisible;
    /**
     * Starts false, and the builder leaves it false unless setInteractive was given a non-null
     * value; isInteractive reports true only when the value is null.
     */
    public final MutableLiveData<Boolean> interactive;

    public final MutableLiveData<String> subtitle;
    public final MutableLiveData<String> caption;

    public final MutableLiveData<Boolean> dividerVisible;
    public final MutableLiveData<View.OnClickListener> rightClickListener;
    public final MutableLiveData<View.OnClickListener> bottomClickListener;
    /**
     * Starts true, and the builder's value replaces it only while
     * BaseGrayUtil.isImHeaderAiAssistantEnabled() returns true; otherwise setBadgeVisible(false)
     * on the builder has no effect here.
     */
    public final MutableLiveData<Boolean> badgeVisible;
    public final MutableLiveData<Boolean> toggleEnabled;
    public final MutableLiveData<Boolean> animated;
    public final MutableLiveData<Boolean> footerVisible;
    /**
     * Owns the newer button list and its visibility flag; the constructor sets that visibility
     * last, from builder.actionsEnabled.
     */
    public final ActionButtonListManager actionButtonList;
    /**
     * Legacy first-button fields from here to actionVisible; syncLegacyActionButtons overwrites
     * them from list entry 0 unless the four-button switch is on.
     */
    public final MutableLiveData<String> actionTitle;
    public final MutableLiveData<Drawable> actionIcon;
    public final MutableLiveData<View.OnClickListener> actionClickListener;
    public final MutableLiveData<String> actionSubtitle;
    public final MutableLiveData<Integer> actionCount;
    public final MutableLiveData<Boolean> actionVisible;
    /**
     * Legacy second-button fields from here to secondActionVisible, filled by the sync from list
     * entry 1 only when the list has at least two entries.
     */
    public final MutableLiveData<String> secondActionTitle;
    public final MutableLiveData<Drawable> secondActionIcon;
    public final MutableLiveData<View.OnClickListener> secondActionClickListener;
    public final MutableLiveData<String> secondActionSubtitle;
    public final MutableLiveData<Integer> secondActionCount;
    public final MutableLiveData<Boolean> secondActionVisible;
    /**
     * A plain final String taken from the builder once, so unlike the other texts it cannot change
     * or be observed after construction.
     */
    public final String hint;

    /**
     * Holds null while the task is paused; the real task waits in pendingTask until
     * resumeForegroundTask publishes it.
     */
    public final MutableLiveData<EfficiencyIslandForegroundTask> foregroundTask;
    public final MutableLiveData<View> customView;
    /**
     * Set when the selected org changes, so the org switch item refreshes its avatar and name.
     */
    public final MutableLiveData<Boolean> selectedOrgChanged = new MutableLiveData<>();
    /**
     * Whether the action buttons show their red count as a plain dot, without the number.
     */
    public final MutableLiveData<Boolean> redCountNumberHidden = new MutableLiveData<>(false);

    /**
     * While paused, this holds the task taken from foregroundTask, and any setForegroundTask call
     * replaces it, so the last value set before resuming wins.
     */
    public EfficiencyIslandForegroundTask pendingTask;
    /**
     * True from pauseForegroundTask until resumeForegroundTask; it decides whether
     * setForegroundTask publishes or holds its task.
     */
    public boolean pendingUpdate;

    /**
     * Creates each LiveData with its default first, then overwrites it from the builder. Since it
     * calls setValue, it must run on the main thread.
     */
    public HomeHeaderViewModel(Builder builder) {
        headerVisible = new MutableLiveData<>(true);
        primaryEnabled = new MutableLiveData<>(true);
        title = new MutableLiveData<>(); // from builder.title, default null
        actionEnabled = new MutableLiveData<>(true);
        leftClickListener = new MutableLiveData<>(); // from builder.leftClickListener, default null
        clickable = new MutableLiveData<>(true);
        loading = new MutableLiveData<>(false);
        dotVisible = new MutableLiveData<>(false);
        badgeVisible = new MutableLiveData<>(true);
        rightClickListener = new MutableLiveData<>(); // from builder.rightClickListener, default null
        pinned = new MutableLiveData<>(false);
        expanded = new MutableLiveData<>(false); // from builder.expanded, default false
        hintVisible = new MutableLiveData<>(false); // from builder.hintVisible, default false
        count = new MutableLiveData<>(0); // from builder.count, default 0
        interactive = new MutableLiveData<>(false);
        subtitle = new MutableLiveData<>(); // from builder.subtitle, default null
        caption = new MutableLiveData<>(); // from builder.caption, default null
        dividerVisible = new MutableLiveData<>(false); // default false
        customView = new MutableLiveData<>();
        foregroundTask = new MutableLiveData<>();
        bottomClickListener = new MutableLiveData<>();
        toggleEnabled = new MutableLiveData<>(true);
        animated = new MutableLiveData<>(false);
        footerVisible = new MutableLiveData<>(false); // from builder.footerVisible, default false

        actionButtonList = new ActionButtonListManager();
        actionTitle = new MutableLiveData<>(); // from builder.actionTitle, default null
        actionIcon = new MutableLiveData<>(); // from builder.actionIcon, default null
        actionClickListener = new MutableLiveData<>(); // from builder.actionClickListener, default null
        actionSubtitle = new MutableLiveData<>(); // from builder.actionSubtitle, default null
        actionCount = new MutableLiveData<>(0); // from builder.actionCount, default 0
        actionVisible = new MutableLiveData<>(false); // from builder.actionVisible, default false
        secondActionTitle = new MutableLiveData<>(); // from builder.secondActionTitle, default null
        secondActionIcon = new MutableLiveData<>();
        secondActionClickListener = new MutableLiveData<>();
        secondActionSubtitle = new MutableLiveData<>(); // from builder.secondActionSubtitle, default null
        secondActionCount = new MutableLiveData<>(0); // from builder.secondActionCount, default 0
        secondActionVisible = new MutableLiveData<>(false); // default false
        // Builder fields that are objects (Strings, listeners, Integer, Boolean, View) are copied
        // only when non-null, so an unset builder field leaves the default written above.
        if (null != builder.title) {
            this.title.setValue(builder.title);
        }
        if (null != builder.leftClickListener) {
            this.leftClickListener.setValue(builder.leftClickListener);
        }
        // Primitive builder fields are copied unconditionally, so the builder's own defaults
        // decide them; for example, an untouched builder yields clickable true and loading false.
        this.headerVisible.setValue(builder.headerVisible);
        this.primaryEnabled.setValue(builder.primaryEnabled);
        this.actionEnabled.setValue(builder.actionEnabled);
        this.clickable.setValue(builder.clickable);
        this.loading.setValue(builder.loading);
        this.dotVisible.setValue(builder.dotVisible);
        // Example: with builder.badgeVisible false and the switch returning false, badgeVisible
        // stays true; with the switch returning true, it becomes false.
        if (BaseGrayUtil.isImHeaderAiAssistantEnabled()) {
            this.badgeVisible.setValue(builder.badgeVisible);
        }
        if (null != builder.rightClickListener) {
            this.rightClickListener.setValue(builder.rightClickListener);
        }
        this.pinned.setValue(builder.pinned);
        // builder.expanded defaults to FALSE, so this is skipped only after setExpanded(null), and
        // then expanded keeps its initial false.
        if (null != builder.expanded) {
            this.expanded.setValue(builder.expanded);
        }
        if (null != builder.hintVisible) {
            this.hintVisible.setValue(builder.hintVisible);
        }
        if (null != builder.count) {
            this.count.setValue(builder.count);
        }
        // builder.interactive defaults to null, so an untouched builder leaves interactive at
        // false here.
        if (null != builder.interactive) {
            this.interactive.setValue(builder.interactive);
        }
        this.dividerVisible.setValue(builder.dividerVisible);
        if (null != builder.subtitle) {
            this.subtitle.setValue(builder.subtitle);
        }
        if (null != builder.caption) {
            this.caption.setValue(builder.caption);
        }
        if (null != builder.customView) {
            this.customView.setValue(builder.customView);
        }
        // return value is not used here
        BaseGrayUtil.isDingerNotAvailable();
        if (null != builder.bottomClickListener) {
            this.bottomClickListener.setValue(builder.bottomClickListener);
        }
        this.animated.setValue(builder.animated);
        this.toggleEnabled.setValue(builder.toggleEnabled);
        this.footerVisible.setValue(builder.footerVisible);
        // New button list support
        if (builder.actionButtons != null && !builder.actionButtons.isEmpty()) {
            this.actionButtonList.setButtons(builder.actionButtons);
        }
        // Backward compatibility: initialize legacy fields from the builder
        if (null != builder.actionTitle) {
            this.actionTitle.setValue(builder.actionTitle);
        }
        if (null != builder.actionIcon) {
            this.actionIcon.setValue(builder.actionIcon);
        }
        if (null != builder.actionClickListener) {
            this.actionClickListener.setValue(builder.actionClickListener);
        }
        if (null != builder.actionSubtitle) {
            this.actionSubtitle.setValue(builder.actionSubtitle);
        }
        if (null != builder.actionCount) {
            this.actionCount.setValue(builder.actionCount);
        }
        if (null != builder.actionVisible) {
            this.actionVisible.setValue(builder.actionVisible);
        }
        if (null != builder.secondActionTitle) {
            this.secondActionTitle.setValue(builder.secondActionTitle);
        }
        if (null != builder.secondActionIcon) {
            this.secondActionIcon.setValue(builder.secondActionIcon);
        }
        if (null != builder.secondActionClickListener) {
            this.secondActionClickListener.setValue(builder.secondActionClickListener);
        }
        if (null != builder.secondActionSubtitle) {
            this.secondActionSubtitle.setValue(builder.secondActionSubtitle);
        }
        if (null != builder.secondActionCount) {
            this.secondActionCount.setValue(builder.secondActionCount);
        }
        if (null != builder.secondActionVisible) {
            this.secondActionVisible.setValue(builder.secondActionVisible);
        }
        // Runs after all copies and sets list visibility from actionsEnabled. Example:
        // setActionText("Edit") sets actionsEnabled true, so the list is visible;
        // setActionText("") leaves it false, so the list is hidden.
        setActionButtonsVisible(builder.actionsEnabled);
        this.hint = builder.hint;
    }

    public static HomeHeaderViewModel.Builder newBuilder() {
        return new HomeHeaderViewModel.Builder();
    }
    /**
     * The typed setters take primitives and never store null, so this fallback to true only
     * applies after someone writes null into the public field directly.
     */
    public boolean isClickable() {
        Boolean aBoolean = clickable.getValue();
        if (aBoolean != null) {
            return aBoolean;
        }
        return true;
    }

    public void setClickable(boolean clickable) {
        this.clickable.setValue(clickable);
    }

    public LiveData<Boolean> getClickableLiveData() {
        return clickable;
    }

    /**
     * Same null fallback as isClickable, to true, matching the constructor's initial value.
     */
    public boolean isPrimaryEnabled() {
        Boolean aBoolean = primaryEnabled.getValue();
        if (aBoolean != null) {
            return aBoolean;
        }
        return true;
    }

    public void setPrimaryEnabled(boolean enabled) {
        this.primaryEnabled.setValue(enabled);
    }

    public LiveData<Boolean> getPrimaryEnabledLiveData() {
        return primaryEnabled;
    }

    public boolean isActionEnabled() {
        Boolean aBoolean = actionEnabled.getValue();
        if (aBoolean != null) {
            return aBoolean;
        }
        return true;
    }

    public LiveData<Boolean> getActionEnabledLiveData() {
        return actionEnabled;
    }

    /**
     * Falls back to false on null, matching the initial value; setLoading writes straight through
     * without any other side effect.
     */
    public boolean isLoading() {
        Boolean aBoolean = loading.getValue();
        if (aBoolean != null) {
            return aBoolean;
        }
        return false;
    }

    public void setLoading(boolean state) {
        this.loading.setValue(state);
    }

    public LiveData<Boolean> getLoadingLiveData() {
        return loading;
    }

    public boolean isDotVisible() {
        Boolean aBoolean = dotVisible.getValue();
        if (aBoolean != null) {
            return aBoolean;
        }
        return false;
    }

    /**
     * Writes only the dot flag; badge and count values are separate LiveData and stay as they are.
     */
    public void setDotVisible(boolean redDot) {
        this.dotVisible.setValue(redDot);
    }

    /**
     * Falls back to false on null even though the field starts true, so the null case and the
     * default case differ here.
     */
    public boolean isBadgeVisible() {
        Boolean aBoolean = badgeVisible.getValue();
        if (aBoolean != null) {
            return aBoolean;
        }
        return false;
    }

    public LiveData<Boolean> getBadgeVisibleLiveData() {
        return badgeVisible;
    }

    public void setBadgeVisible(boolean badgeVisible) {
        this.badgeVisible.setValue(badgeVisible);
    }

    public String getTitle() {
        return this.title.getValue();
    }

    public void setTitle(String title) {
        this.title.setValue(title);
    }

    public LiveData<String> getTitleLiveData() {
        return title;
    }

    public void setLeftClickListener(View.OnClickListener l) {
        this.leftClickListener.setValue(l);
    }

    public View.OnClickListener getLeftClickListener() {
        return leftClickListener.getValue();
    }

    public void setRightClickListener(View.OnClickListener l) {
        this.rightClickListener.setValue(l);
    }

    public View.OnClickListener getRightClickListener() {
        return rightClickListener.getValue();
    }

    public View.OnClickListener getBottomClickListener() {
        return bottomClickListener.getValue();
    }

    public LiveData<View.OnClickListener> getBottomClickListenerLiveData() {
        return bottomClickListener;
    }

    public void setBottomClickListener(View.OnClickListener l) {
        this.bottomClickListener.setValue(l);
    }

    /**
     * Falls back to false on null, which matches the constructor's initial value and the builder's
     * primitive default.
     */
    public boolean isPinned() {
        Boolean aBoolean = pinned.getValue();
        if (aBoolean != null) {
            return aBoolean.booleanValue();
        }
        return false;
    }

    public void setPinned(boolean pinned) {
        this.pinned.setValue(pinned);
    }

    /**
     * Reads only the legacy first-button flag; the button list has its own visibility through
     * isActionButtonsVisible.
     */
    @Deprecated
    public boolean isActionVisible() {
        Boolean aBoolean = actionVisible.getValue();
        if (aBoolean != null) {
            return aBoolean;
        }
        return false;
    }
    /**
     * @deprecated Use addActionButton() instead.
     *
     * Compatible with old logic.
     */
    @Deprecated
    public void setActionVisible(boolean actionVisible) {
        this.actionVisible.setValue(actionVisible);
    }

    public LiveData<Boolean> getActionVisibleLiveData() {
        return actionVisible;
    }

    /**
     * Returns the raw Integer, which can be null after setCount(null); getActionCount, by
     * contrast, maps null to 0.
     */
    public Integer getCount() {
        return count.getValue();
    }
    public LiveData<Integer> getCountLiveData() {
        return count;
    }

    public void setCount(Integer total) {
        this.count.setValue(total);
    }

    /**
     * Returns the raw Boolean, so callers can get null after setHintVisible(null), even though the
     * field starts false.
     */
    public Boolean getHintVisible() {
        return hintVisible.getValue();
    }
    public LiveData<Boolean> getHintVisibleLiveData() {
        return hintVisible;
    }

    public void setHintVisible(Boolean show) {
        this.hintVisible.setValue(show);
    }

    /**
     * Falls back to true on null even though the field starts false, so an explicit false and a
     * cleared value behave differently.
     */
    public boolean isInteractive() {
        Boolean aBoolean = interactive.getValue();
        if (aBoolean != null) {
            return aBoolean.booleanValue();
        }
        return true;
    }

    public void setInteractive(boolean enable) {
        this.interactive.setValue(enable);
    }

    public LiveData<Boolean> getInteractiveLiveData() {
        return interactive;
    }

    /**
     * Returns the raw Boolean, which is null only if setExpanded(null) was called after
     * construction.
     */
    public Boolean getExpanded() {
        return expanded.getValue();
    }

    public void setExpanded(Boolean expanded) {
        this.expanded.setValue(expanded);
    }

    public LiveData<Boolean> getExpandedLiveData() {
        return expanded;
    }

    public LiveData<String> getSubtitleLiveData() {
        return subtitle;
    }

    public String getSubtitle() {
        return subtitle.getValue();
    }

    public void setSubtitle(String subtitle) {
        this.subtitle.setValue(subtitle);
    }

    public LiveData<String> getCaptionLiveData() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption.setValue(caption);
    }

    public LiveData<Boolean> getDividerVisibleLiveData() {
        return dividerVisible;
    }

    public boolean isDividerVisible() {
        Boolean aBoolean = dividerVisible.getValue();
        if (aBoolean != null) {
            return aBoolean;
        }
        return false;
    }

    public void setDividerVisible(boolean dividerVisible) {
        this.dividerVisible.setValue(dividerVisible);
    }

    public LiveData<View> getCustomViewLiveData() {
        return customView;
    }

    public View getCustomView() {
        return customView.getValue();
    }

    public void setCustomView(View view) {
        this.customView.setValue(view);
    }

    public String getHint() {
        return hint;
    }

    /**
     * Falls back to false on null even though the header starts visible, so clearing the value
     * hides the header for callers of this getter.
     */
    public boolean isHeaderVisible() {
        Boolean aBoolean = headerVisible.getValue();
        if (aBoolean != null) {
            return aBoolean.booleanValue();
        }
        return false;
    }

    public void setHeaderVisible(boolean visible) {
        this.headerVisible.setValue(visible);
    }
    public LiveData<Boolean> getHeaderVisibleLiveData() {
        return headerVisible;
    }

    /**
     * Boolean.TRUE.equals treats both null and false as false, without unboxing a null.
     */
    public boolean isAnimated() {
        return Boolean.TRUE.equals(animated.getValue());
    }

    public void setAnimated(boolean animated) {
        this.animated.setValue(animated);
    }

    public LiveData<Boolean> getAnimatedLiveData() {
        return animated;
    }

    /**
     * Falls back to true on null, matching both the initial value and the builder default.
     */
    public boolean isToggleEnabled() {
        Boolean aBoolean = toggleEnabled.getValue();
        if (aBoolean != null) {
            return aBoolean.booleanValue();
        }
        return true;
    }

    public void setToggleEnabled(boolean enabled) {
        this.toggleEnabled.setValue(enabled);
    }

    public LiveData<Boolean> getToggleEnabledLiveData() {
        return toggleEnabled;
    }

    /**
     * Falls back to false on null, matching the initial value.
     */
    public boolean isFooterVisible() {
        Boolean aBoolean = footerVisible.getValue();
        if (aBoolean != null) {
            return aBoolean.booleanValue();
        }
        return false;
    }

    public void setFooterVisible(boolean footerVisible) {
        this.footerVisible.setValue(footerVisible);
    }

    public LiveData<Boolean> getFooterVisibleLiveData() {
        return footerVisible;
    }

    public LiveData<View.OnClickListener> getLeftClickListenerLiveData() {
        return leftClickListener;
    }

    @Deprecated
    public String getActionSubtitle() {
        return actionSubtitle.getValue();
    }

    /**
     * @deprecated Use addActionButton() instead.
     * compatible with old logic
     */
    @Deprecated
    public void setActionSubtitle(String actonText) {
        this.actionSubtitle.setValue(actonText);
    }

    public LiveData<String> getActionSubtitleLiveData() {
        return actionSubtitle;
    }

    /**
     * Maps a null count to 0. Example: after actionCount.setValue(null), this returns 0, while the
     * LiveData still emits null to observers.
     */
    @Deprecated
    public Integer getActionCount() {
        Integer integer = actionCount.getValue();
        return integer != null ? integer : 0;
    }

    /**
     * @deprecated Use addActionButton() instead.
     * compatible with old logic
     */
    @Deprecated
    public void setActionCount(int icon) {
        this.actionCount.setValue(icon);
    }

    public LiveData<Integer> getActionCountLiveData() {
        return actionCount;
    }

    @Deprecated
    public String getSecondActionSubtitle() {
        return secondActionSubtitle.getValue();
    }

    /**
     * @deprecated Use addActionButton() instead.
     * compatible with old logic
     */
    @Deprecated
    public void setSecondActionSubtitle(String actonText) {
        this.secondActionSubtitle.setValue(actonText);
    }

    public LiveData<String> getSecondActionSubtitleLiveData() {
        return secondActionSubtitle;
    }

    /**
     * Same null-to-0 mapping as getActionCount, for the second legacy button.
     */
    @Deprecated
    public Integer getSecondActionCount() {
        Integer integer = secondActionCount.getValue();
        return integer != null ? integer : 0;
    }

    /**
     * @deprecated Use addActionButton() instead.
     * compatible with old logic
     */
    @Deprecated
    public void setSecondActionCount(int icon) {
        this.secondActionCount.setValue(icon);
    }

    public LiveData<Integer> getSecondActionCountLiveData() {
        return secondActionCount;
    }

    @Deprecated
    public boolean isSecondActionVisible() {
        Boolean aBoolean = secondActionVisible.getValue();
        if (aBoolean != null) {
            return aBoolean;
        }
        return false;
    }

    /**
     * @deprecated Use addActionButton() instead.
     * compatible with old logic
     */
    @Deprecated
    public void setSecondActionVisible(boolean actionVisible) {
        this.secondActionVisible.setValue(actionVisible);
    }

    public LiveData<Boolean> getSecondActionVisibleLiveData() {
        return secondActionVisible;
    }

    public String getCaption() {
        return this.caption.getValue();
    }

    public LiveData<Boolean> getDotVisibleLiveData() {
        return dotVisible;
    }

    public String getSecondActionTitle() {
        return secondActionTitle.getValue();
    }

    /**
     * @deprecated Use addActionButton() instead.
     * compatible with old logic
     */
    @Deprecated
    public void setSecondActionTitle(String actionText) {
        // Only a non-empty title turns the button list visible; null or empty stores the title but
        // never hides the list.
        this.secondActionTitle.setValue(actionText);
        if (!StringUtils.isNullOrEmpty(actionText)) {
            setActionButtonsVisible(true);
        }
    }

    public LiveData<Drawable> getSecondActionIconLiveData() {
        return secondActionIcon;
    }

    /**
     * @deprecated Use addActionButton() instead.
     * compatible with old logic
     */
    @Deprecated
    public void setSecondActionIcon(Drawable secondActionIcon) {
        // A non-null drawable turns the button list visible; null clears the icon but leaves
        // visibility as it was.
        this.secondActionIcon.setValue(secondActionIcon);
        if (secondActionIcon != null) {
            setActionButtonsVisible(true);
        }
    }

    /**
     * @deprecated Use addActionButton() instead.
     * compatible with old logic
     */
    @Deprecated
    public void setSecondActionIconRes(@DrawableRes int secondActionIcon) {
        // Resolves the resource id through ContextUtils.getDrawableLegacy, and only a non-null
        // result turns the button list visible; a null result still overwrites the stored icon.
        Drawable drawable = ContextUtils.getDrawableLegacy(secondActionIcon);
        this.secondActionIcon.setValue(drawable);
        if (drawable != null) {
            setActionButtonsVisible(true);
        }
    }

    /**
     * @deprecated Use addActionButton() instead.
     * compatible with old logic
     */
    @Deprecated
    public Drawable getSecondActionIcon() {
        return secondActionIcon.getValue();
    }

    public LiveData<View.OnClickListener> getSecondActionClickListenerLiveData() {
        return secondActionClickListener;
    }

    /**
     * @deprecated Use addActionButton() instead.
     * compatible with old logic
     */
    @Deprecated
    public View.OnClickListener getSecondActionClickListener() {
        return secondActionClickListener.getValue();
    }

    /**
     * @deprecated Use addActionButton() instead.
     * compatible with old logic
     */
    @Deprecated
    public void setSecondActionClickListener(View.OnClickListener actionClick) {
        this.secondActionClickListener.setValue(actionClick);
    }

    public LiveData<String> getSecondActionTitleLiveData() {
        return secondActionTitle;
    }

    /**
     * @deprecated Use addActionButton() instead.
     * compatible with old logic
     */
    @Deprecated
    public String getActionTitle() {
        return actionTitle.getValue();
    }

    public LiveData<String> getActionTitleLiveData() {
        return actionTitle;
    }

    /**
     * @deprecated Use addActionButton() instead.
     * compatible with old logic
     */
    @Deprecated
    public void setActionTitle(String actonText) {
        // As with the second button, only a non-empty title turns on list visibility, so this
        // setter can show the list but never hide it.
        this.actionTitle.setValue(actonText);
        if (!StringUtils.isNullOrEmpty(actonText)) {
            setActionButtonsVisible(true);
        }
    }

    /**
     * @deprecated Use addActionButton() instead.
     * compatible with old logic
     */
    @Deprecated
    public void setActionIconRes(@DrawableRes int icon) {
        // Same resolve-then-show rule as setSecondActionIconRes, applied to the first legacy
        // button.
        Drawable drawable = ContextUtils.getDrawableLegacy(icon);
        this.actionIcon.setValue(drawable);
        if (drawable != null) {
            setActionButtonsVisible(true);
        }
    }

    /**
     * @deprecated Use addActionButton() instead.
     * compatible with old logic
     */
    @Deprecated
    public void setActionIcon(Drawable icon) {
        // A null icon is stored as-is and does not hide the list.
        this.actionIcon.setValue(icon);
        if (icon != null) {
            setActionButtonsVisible(true);
        }
    }

    /**
     * @deprecated Use addActionButton() instead.
     * compatible with old logic
     */
    @Deprecated
    public Drawable getActionIcon() {
        return actionIcon.getValue();
    }

    public LiveData<Drawable> getActionIconLiveData() {
        return actionIcon;
    }

    /**
     * @deprecated Use addActionButton() instead.
     * compatible with old logic
     */
    @Deprecated
    public void setActionClickListener(View.OnClickListener actionClick) {
        this.actionClickListener.setValue(actionClick);
    }

    /**
     * @deprecated Use addActionButton() instead.
     * compatible with old logic
     */
    @Deprecated
    public View.OnClickListener getActionClickListener() {
        return actionClickListener.getValue();
    }

    public LiveData<View.OnClickListener> getActionClickListenerLiveData() {
        return actionClickListener;
    }

    /**
     * Collects initial values in public fields that build passes to the constructor. Setting a
     * field directly bypasses the setters that also switch actionsEnabled on.
     */
    public static class Builder {
        public String title;
        public View.OnClickListener leftClickListener;
        public boolean clickable = true;
        public boolean loading = false;
        public boolean dotVisible = false;
        public boolean badgeVisible = true;
        public View.OnClickListener rightClickListener;
        public String actionSubtitle;
        public View.OnClickListener bottomClickListener;

        public boolean pinned;
        public boolean headerVisible = true;
        public boolean primaryEnabled = true;
        public boolean actionEnabled = true;
        /**
         * Stays null unless setCount is called, and a null count leaves the view model's count at
         * 0.
         */
        public Integer count;
        public Boolean interactive;

        public String subtitle;
        public String caption;
        public boolean animated;
        public View customView;
        public boolean toggleEnabled = true;
        public String customTag;
        public boolean footerVisible = false;
        public List<ActionButtonModel> actionButtons;
        public String actionTitle;
        public Drawable actionIcon;
        public View.OnClickListener actionClickListener;
        public Integer actionCount;
        public Boolean actionVisible;
        public String secondActionTitle;
        public Drawable secondActionIcon;
        public View.OnClickListener secondActionClickListener;
        public String secondActionSubtitle;
        public Integer secondActionCount;
        public Boolean secondActionVisible;
        /**
         * Starts false, so list visibility starts hidden. Legacy setters with meaningful values
         * and the button adders set it true, and only setActionsEnabled can set it back to false.
         */
        public boolean actionsEnabled;
        public String hint;
        public Boolean hintVisible;
        /**
         * Boxed with a non-null default so the constructor copies FALSE; only setExpanded(null)
         * makes the constructor skip it.
         */
        public Boolean expanded = false;
        public boolean dividerVisible;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * @deprecated Use addActionButton() instead.
         * compatible with old logic
         */
        @Deprecated
        public Builder setActionText(String actionText) {
            // A non-empty text enables actions; an empty text is still stored and copied into
            // actionTitle by the constructor.
            this.actionTitle = actionText;
            if (!StringUtils.isNullOrEmpty(actionText)) {
                setActionsEnabled(true);
            }
            return this;
        }

        /**
         * @deprecated Use addActionButton() instead.
         * compatible with old logic
         */
        @Deprecated
        public Builder setActionIcon(Drawable icon) {
            this.actionIcon = icon;
            if (icon != null) {
                setActionsEnabled(true);
            }
            return this;
        }

        /**
         * @deprecated Use addActionButton() instead.
         * compatible with old logic
         */
        @Deprecated
        public Builder setActionClick(View.OnClickListener click) {
            this.actionClickListener = click;
            return this;
        }

        /**
         * 添加按钮到列表，自动开启按钮列表功能
         *
         * @param buttonModel 按钮数据模型
         * @return Builder
         */
        public Builder addActionButton(ActionButtonModel buttonModel) {
            // Creates the list on first use, so a builder that never adds buttons keeps null, and
            // the constructor skips setButtons.
            if (actionButtons == null) {
                actionButtons = new ArrayList<>();
            }
            actionButtons.add(buttonModel);
            // 自动开启按钮列表功能
            setActionsEnabled(true);
            return this;
        }

        /**
         * 设置按钮列表，自动开启按钮列表功能
         *
         * @param actionButtons 按钮列表
         * @return Builder
         */
        public Builder setActionButtons(List<ActionButtonModel> actionButtons) {
            // Stores the given list itself rather than a copy, so a later addActionButton appends
            // to that same list. A null or empty list does not turn actionsEnabled off.
            this.actionButtons = actionButtons;
            // 自动开启按钮列表功能（如果列表不为空）
            if (actionButtons != null && !actionButtons.isEmpty()) {
                setActionsEnabled(true);
            }
            return this;
        }

        public Builder setLeftClick(View.OnClickListener leftClick) {
            this.leftClickListener = leftClick;
            return this;
        }

        public Builder setCustomView(View customView) {
            this.customView = customView;
            return this;
        }

        public Builder setCustomTag(String customTag) {
            this.customTag = customTag;
            return this;
        }

        public Builder setSubtitle(String subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        public Builder setCaption(String caption) {
            this.caption = caption;
            return this;
        }

        public Builder setAnimated(boolean animated) {
            this.animated = animated;
            return this;
        }

        public Builder setFooterVisible(boolean footerVisible) {
            this.footerVisible = footerVisible;
            return this;
        }

        public Builder setCount(Integer count) {
            this.count = count;
            return this;
        }

        public Builder setLoading(boolean loading) {
            this.loading = loading;
            return this;
        }

        public Builder setHintVisible(Boolean hintVisible) {
            this.hintVisible = hintVisible;
            return this;
        }

        public Builder setRightClick(View.OnClickListener rightClick) {
            this.rightClickListener = rightClick;
            return this;
        }

        public Builder setBottomClick(View.OnClickListener bottomClick) {
            this.bottomClickListener = bottomClick;
            return this;
        }

        /**
         * @deprecated Use addActionButton() instead.
         * compatible with old logic
         */
        @Deprecated
        public Builder setSecondActionText(String actionText) {
            this.secondActionTitle = actionText;
            if (!StringUtils.isNullOrEmpty(actionText)) {
                setActionsEnabled(true);
            }
            return this;
        }

        /**
         * @deprecated Use addActionButton() instead.
         * compatible with old logic
         */
        @Deprecated
        public Builder setSecondActionIcon(Drawable icon) {
            this.secondActionIcon = icon;
            if (icon != null) {
                setActionsEnabled(true);
            }
            return this;
        }

        /**
         * @deprecated Use addActionButton() instead.
         * compatible with old logic
         */
        @Deprecated
        public Builder setSecondActionClick(View.OnClickListener click) {
            this.secondActionClickListener = click;
            return this;
        }

        /**
         * @deprecated Use addActionButton() instead.
         * compatible with old logic
         */
        @Deprecated
        public Builder setSecondActionSubtitle(String actonText) {
            this.secondActionSubtitle = actonText;
            return this;
        }

        /**
         * @deprecated Use addActionButton() instead.
         * compatible with old logic
         */
        @Deprecated
        public Builder setSecondActionCount(int count) {
            // Boxes the count, so even 0 is copied into secondActionCount by the constructor; only
            // a positive count enables actions.
            this.secondActionCount = count;
            if (count > 0) {
                setActionsEnabled(true);
            }
            return this;
        }

        @Deprecated
        public Builder setActionCount(int count) {
            // Same rule as setSecondActionCount: a positive count enables actions, and any count,
            // zero included, is stored.
            this.actionCount = count;
            if (count > 0) {
                setActionsEnabled(true);
            }
            return this;
        }

        @Deprecated
        public Builder setActionSubtitle(String collapsedSubtitle) {
            this.actionSubtitle = collapsedSubtitle;
            return this;
        }

        @Deprecated
        public Builder setActionVisible(boolean actionVisible) {
            // false is still stored as FALSE and copied by the constructor; it does not turn
            // actionsEnabled off.
            this.actionVisible = actionVisible;
            if (actionVisible) {
                setActionsEnabled(true);
            }
            return this;
        }

        /**
         * @deprecated Use addActionButton() instead.
         * compatible with old logic
         */
        @Deprecated
        public Builder setSecondActionVisible(boolean secondActionVisible) {
            this.secondActionVisible = secondActionVisible;
            if (secondActionVisible) {
                setActionsEnabled(true);
            }
            return this;
        }

        /**
         * The only setter that can turn actions off; called with false after addActionButton, it
         * hides the list even though the list has entries.
         */
        public Builder setActionsEnabled(boolean actionsEnabled) {
            this.actionsEnabled = actionsEnabled;
            return this;
        }

        public Builder setDotVisible(boolean dotVisible) {
            this.dotVisible = dotVisible;
            return this;
        }

        public Builder setDividerVisible(boolean dividerVisible) {
            this.dividerVisible = dividerVisible;
            return this;
        }

        public Builder setPinned(boolean pinned) {
            this.pinned = pinned;
            return this;
        }

        public Builder setInteractive(Boolean interactive) {
            this.interactive = interactive;
            return this;
        }

        public Builder setBadgeVisible(boolean badgeVisible) {
            this.badgeVisible = badgeVisible;
            return this;
        }

        public Builder setClickable(boolean clickable) {
            this.clickable = clickable;
            return this;
        }

        public Builder setToggleEnabled(boolean toggleEnabled) {
            this.toggleEnabled = toggleEnabled;
            return this;
        }

        public Builder setHeaderVisible(boolean visible) {
            this.headerVisible = visible;
            return this;
        }

        public Builder setActionEnabled(boolean enabled) {
            this.actionEnabled = enabled;
            return this;
        }

        public Builder setHint(String hint) {
            this.hint = hint;
            return this;
        }

        public Builder setPrimaryEnabled(boolean enabled) {
            this.primaryEnabled = enabled;
            return this;
        }

        /**
         * Accepts null; the constructor then keeps expanded at false, so null and false give the
         * same start.
         */
        public Builder setExpanded(Boolean expanded) {
            this.expanded = expanded;
            return this;
        }

        /**
         * Each call creates a new view model from the builder's current fields.
         */
        public HomeHeaderViewModel build() {
            return new HomeHeaderViewModel(this);
        }
    }

    /**
     * Reports the pause flag, not whether a task exists; a paused header may hold a null
     * pendingTask.
     */
    public boolean isForegroundTaskPaused() {
        return pendingUpdate;
    }

    public EfficiencyIslandForegroundTask getForegroundTask() {
        return foregroundTask.getValue();
    }

    public boolean isRedCountNumberHidden() {
        return Boolean.TRUE.equals(redCountNumberHidden.getValue());
    }

    public void setRedCountNumberHidden(boolean hidden) {
        this.redCountNumberHidden.setValue(hidden);
    }

    public LiveData<Boolean> getRedCountNumberHiddenLiveData() {
        return redCountNumberHidden;
    }

    public LiveData<Boolean> getSelectedOrgChangedLiveData() {
        return selectedOrgChanged;
    }

    public void setSelectedOrgChanged(Boolean changed) {
        this.selectedOrgChanged.setValue(changed);
    }

    public LiveData<EfficiencyIslandForegroundTask> getForegroundTaskLiveData() {
        return foregroundTask;
    }

    /**
     * While paused, the new task only replaces pendingTask, so observers see nothing until
     * resumeForegroundTask publishes it.
     */
    public void setForegroundTask(EfficiencyIslandForegroundTask task) {
        if (pendingUpdate) {
            pendingTask = task;
        } else {
            foregroundTask.setValue(task);
        }
    }

    // Hides the current task and holds it until resumeForegroundTask() is called
    public void pauseForegroundTask() {
        // Without this guard, a second pause would copy the null shown during the pause into
        // pendingTask and lose the held task.
        if (pendingUpdate) {
            return;
        }
        pendingUpdate = true;
        // Captures the current task before clearing it, so it can be restored. Example: pause with
        // task A shown gives foregroundTask null and pendingTask A; setForegroundTask(B) makes
        // pendingTask B; resume then shows B.
        pendingTask = foregroundTask.getValue();
        foregroundTask.setValue(null);
    }

    public void resumeForegroundTask() {
        // A resume without a prior pause does nothing, so it cannot publish a stale or null
        // pendingTask.
        if (!pendingUpdate) {
            return;
        }
        // Clears the flag before setValue, so observers, which LiveData calls synchronously from
        // setValue, already see isForegroundTaskPaused return false.
        pendingUpdate = false;
        foregroundTask.setValue(pendingTask);
        // Drops the held reference once it is published; the next pause captures a fresh value
        // anyway.
        pendingTask = null;
    }

    /**
     * Dynamic button methods - LiveData support
     */
    public LiveData<List<ActionButtonModel>> getActionButtonsLiveData() {
        return actionButtonList.getButtonsLiveData();
    }

    /**
     * Does not call syncLegacyActionButtons, so the legacy first and second fields keep their
     * values until a later call that does sync.
     */
    public void addActionButton(ActionButtonModel buttonModel) {
        actionButtonList.addActionButton(buttonModel);
    }

    /**
     * Syncs after the removal, but if the list is now empty the sync returns early, and the legacy
     * fields keep the removed button's values.
     */
    public void removeActionButton(int location) {
        actionButtonList.removeButton(location);
        syncLegacyActionButtons();
    }
    /**
     * Like addActionButton, this does not sync the legacy fields.
     */
    public void insertActionButton(int location, ActionButtonModel buttonModel) {
        actionButtonList.insertButton(location, buttonModel);
    }
    public void placeActionButton(int location, ActionButtonModel buttonModel) {
        actionButtonList.placeButton(location, buttonModel);
        syncLegacyActionButtons();
    }

    public LiveData<Boolean> getActionButtonsVisibleLiveData() {
        return actionButtonList.getVisibleLiveData();
    }

    public boolean isActionButtonsVisible() {
        return actionButtonList.isVisible();
    }

    /**
     * Used by the legacy setters and the constructor to show or hide the whole list; it does not
     * change the list's entries.
     */
    public void setActionButtonsVisible(boolean visible) {
        actionButtonList.setVisible(visible);
    }

    public ActionButtonListManager getActionButtonListManager() {
        return actionButtonList;
    }

    /**
     * Get button by location
     */
    public ActionButtonModel getActionButtonAt(int location) {
        return actionButtonList.getButtonAt(location);
    }

    public ActionButtonModel findActionButton(String type) {
        return actionButtonList.findButton(type);
    }


    /**
     * 基于类型的按钮管理方法
     */
    public int indexOfActionButton(String type) {
        return actionButtonList.indexOfButton(type);
    }


    /**
     * Syncs only when something was removed, so a miss leaves the legacy fields untouched.
     */
    public boolean removeActionButtonByType(String type) {
        boolean removed = actionButtonList.removeButtonByType(type);
        if (removed) {
            syncLegacyActionButtons();
        }
        return removed;
    }


    /**
     * Syncs once after all removals, and only when at least one button matched.
     */
    public int removeActionButtonsByType(String type) {
        int count = actionButtonList.removeButtonsByType(type);
        if (count > 0) {
            syncLegacyActionButtons();
        }
        return count;
    }

    public boolean containsActionButton(String type) {
        return actionButtonList.containsButton(type);
    }
    /**
     * Syncs only on a successful replacement, so replacing the first or second button updates the
     * legacy fields.
     */
    public boolean replaceActionButton(String type, ActionButtonModel buttonModel) {
        boolean replaced = actionButtonList.replaceButton(type, buttonModel);
        if (replaced) {
            syncLegacyActionButtons();
        }
        return replaced;
    }

    /**
     * Replace all buttons and sync the legacy fields
     */
    public void setActionButtons(List<ActionButtonModel> buttons) {
        // Always syncs after replacing the list; an empty or null list leaves the legacy fields as
        // they were, because the sync stops early.
        actionButtonList.setButtons(buttons);
        syncLegacyActionButtons();
    }
    /**
     * Get all buttons
     */
    public List<ActionButtonModel> getActionButtons() {
        return actionButtonList.getButtons();
    }

    /**
     * 在按钮修改后同步第一个第二个按钮到相应的MutableLiveData
     */
    public final void syncLegacyActionButtons() {
        // When BaseGrayUtil.isMaxFourDynamicButtonSupported() returns true, the legacy fields are
        // not written at all and keep whatever they held.
        if (BaseGrayUtil.isMaxFourDynamicButtonSupported()) {
            // 灰度开启时不同步legacy字段
            return;
        }

        // 兼容版本：同步第一个和第二个按钮到legacy字段
        List<ActionButtonModel> buttons = actionButtonList.getButtons();
        if (CollectionUtils.isEmpty(buttons)) {
            return;
        }

        // 同步第一个按钮到legacy字段
        if (buttons.size() > 0) {
            // Maps list entry 0 onto the legacy fields: icon font to actionTitle, content
            // description to actionSubtitle, badge count to actionCount, and the simple-badge flag
            // to actionVisible.
            ActionButtonModel firstButton = buttons.get(0);
            this.actionTitle.setValue(firstButton.getIconFont());
            this.actionIcon.setValue(firstButton.getIcon());
            this.actionClickListener.setValue(firstButton.getOnClickListener());
            this.actionSubtitle.setValue(firstButton.getContentDescription());
            this.actionCount.setValue(firstButton.getBadgeCount());
            this.actionVisible.setValue(firstButton.isShowSimpleBadge());
        }

        // 同步第二个按钮到legacy字段
        if (buttons.size() > 1) {
            ActionButtonModel secondButton = buttons.get(1);
            this.secondActionTitle.setValue(secondButton.getIconFont());
            this.secondActionIcon.setValue(secondButton.getIcon());
            this.secondActionClickListener.setValue(secondButton.getOnClickListener());
            this.secondActionSubtitle.setValue(secondButton.getContentDescription());
            this.secondActionCount.setValue(secondButton.getBadgeCount());
            this.secondActionVisible.setValue(secondButton.isShowSimpleBadge());
        }
    }
}
