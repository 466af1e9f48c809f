/*
 * Drives the action-button area of a header from a HomeHeaderViewModel. initView must run first:
 * it finds the container and the four button slots and keeps them in a fixed, ordered list.
 * bindViewModel then draws the current state, and observeViewModel subscribes to LiveData so later
 * changes redraw the buttons. Buttons are drawn by one of two paths. One maps a list of
 * ActionButtonModel onto the slots by index. The other fills only the first and second slots from
 * separate title, icon and listener values. unbindViewModel removes the observers again.
 */
package com.alibaba.android.dingtalkbase.widgets.header.item;

import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.themes.CustomThemeObject;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.utils.BaseGrayUtil;
import com.alibaba.android.dingtalkbase.utils.CollectionUtils;
import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.android.dingtalkbase.widgets.header.model.ActionButtonModel;
import com.alibaba.android.dingtalkbase.widgets.header.model.HomeHeaderViewModel;
import com.alibaba.android.dingtalkui.utils.DtUIUtils;
import com.alibaba.android.rimet.biz.home.widget.HomeActionBarButton;

import java.util.Arrays;
import java.util.List;

import androidx.lifecycle.LifecycleOwner;

/**
 * Also keeps the right margins of visible buttons consistent: 16dp between buttons and none after
 * the last visible one.
 */
public class ActionHeaderItemView extends BaseHeaderItemView {
    public View actionLayout;
    /**
     * Holds the four slots in on-screen order, first to fourth. Entries are null when the header
     * layout lacks that id, so every loop over it checks for null.
     */
    public List<HomeActionBarButton> buttons;
    public HomeActionBarButton firstButton;
    public HomeActionBarButton secondButton;
    public HomeActionBarButton thirdButton;
    public HomeActionBarButton fourthButton;
    /**
     * Holds the view model that the reused button-list observer reads from. Each observeViewModel
     * call under the flag replaces it.
     */
    private HomeHeaderViewModel skinViewModel;

    /**
     * get the first show action button
     *
     * @return the first show action button
     */
    public HomeActionBarButton getFirstButton() {
        return firstButton;
    }

    /**
     * get the second show action button
     *
     * @return the second show action button
     */
    public HomeActionBarButton getSecondButton() {
        return secondButton;
    }

    @Override
    public void unbindViewModel(HomeHeaderViewModel viewModel) {

        // Without a lifecycleOwner, observeViewModel never registered anything, so there is
        // nothing to remove.
        if (viewModel == null || lifecycleOwner == null) {
            return;
        }

        viewModel.getActionVisibleLiveData().removeObservers(lifecycleOwner);
        // This branch must match the one taken in observeViewModel. With the flag on, the list
        // observer was added with observeForever, so it is bound to no owner.
        // removeObservers(lifecycleOwner) would leave it attached, and the exact instance has to
        // be removed instead.
        if (BaseGrayUtil.isGetButtonReferenceFixEnabled()) {
            viewModel.getActionButtonsLiveData().removeObserver(skinObserver);
        } else {
            viewModel.getActionButtonsLiveData().removeObservers(lifecycleOwner);
        }
        viewModel.getActionTitleLiveData().removeObservers(lifecycleOwner);
        viewModel.getActionIconLiveData().removeObservers(lifecycleOwner);
        viewModel.getActionClickListenerLiveData().removeObservers(lifecycleOwner);
        viewModel.getSecondActionTitleLiveData().removeObservers(lifecycleOwner);
        viewModel.getSecondActionIconLiveData().removeObservers(lifecycleOwner);
        viewModel.getSecondActionClickListenerLiveData().removeObservers(lifecycleOwner);
        viewModel.getRedCountNumberHiddenLiveData().removeObservers(lifecycleOwner);
        viewModel.getActionCountLiveData().removeObservers(lifecycleOwner);
        viewModel.getRedCountNumberHiddenLiveData().removeObservers(lifecycleOwner);
        viewModel.getSecondActionCountLiveData().removeObservers(lifecycleOwner);
    }

    /**
     * observe the action data of the view model
     */
    @Override
    public void observeViewModel(HomeHeaderViewModel viewModel, LifecycleOwner lifecycleOwner) {

        if (viewModel == null || lifecycleOwner == null) {
            return;
        }

        // Stored so that unbindViewModel can later remove the observers registered for this same
        // owner.
        this.lifecycleOwner = lifecycleOwner;

        viewModel.getActionVisibleLiveData().observe(lifecycleOwner, this::setContainerVisible);
        if (BaseGrayUtil.isGetButtonReferenceFixEnabled()) {
            // Created only once and reused, so the same instance given to l here is the one given
            // to p in detachViewModel. It ignores the emitted value and rereads getActionButtons()
            // from the most recently observed view model.
            skinViewModel = viewModel;
            if (skinObserver == null) {
                skinObserver = (value) -> bindButtons(skinViewModel.getActionButtons());
            }
            // observeForever stays active whatever the owner's lifecycle state is, so this
            // observer stays registered until unbindViewModel removes it.
            viewModel.getActionButtonsLiveData().observeForever(skinObserver);
        } else {
            viewModel.getActionButtonsLiveData().observe(lifecycleOwner, this::bindButtons);
        }
        // Subscribes the separate first- and second-button values used by the
        // updateFirstButton/updateSecondButton path.
        observeModel(viewModel, lifecycleOwner);
    }

    public final void setContainerVisible(Boolean show) {
        if (actionLayout != null) {
            actionLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void initView(View headerView) {
        // Until this runs, actionLayout and buttons are null, and bindViewModel and bindButtons
        // return without doing anything.
        context = headerView.getContext();
        actionLayout = headerView.findViewById(R.id.view_header_action_layout);

        firstButton = headerView.findViewById(R.id.header_action1);
        secondButton = headerView.findViewById(R.id.header_action2);
        thirdButton = headerView.findViewById(R.id.header_action3);
        fourthButton = headerView.findViewById(R.id.header_action4);
        // Arrays.asList gives a fixed-size list of four, so bindButtons can bind at most four
        // models.
        buttons = Arrays.asList(
                firstButton,
                secondButton,
                thirdButton,
                fourthButton
        );
    }

    @Override
    public void bindViewModel(HomeHeaderViewModel viewModel) {
        if (viewModel == null || actionLayout == null) {
            return;
        }

        this.viewModel = viewModel;
        // When actions are hidden, the container is set to GONE and no button state is touched.
        actionLayout.setVisibility(viewModel.isActionVisible() ? View.VISIBLE : View.GONE);
        if (viewModel.isActionVisible()) {
            // A null or empty button list falls back to the single-value first/second button path.
            if (CollectionUtils.isEmpty(viewModel.getActionButtons())) {
                updateFirstButton();
                updateSecondButton();
            } else {
                bindButtons(viewModel.getActionButtons());
            }
        }
    }

    public final void bindButtons(List<ActionButtonModel> actionModels) {
        if (buttons == null) {
            return;
        }
        // With this flag on, every slot is hidden before binding. A slot past the end of the new
        // list then disappears instead of keeping what it last showed. For example, going from
        // three models to two hides the third slot.
        if (BaseGrayUtil.isMaxFourDynamicButtonSupported()) {
            for (HomeActionBarButton button : buttons) {
                if (button == null) {
                    continue;
                }
                // Also clears the icon, any running Lottie animation and the tag. A hidden slot
                // then keeps no old icon, and findButtonByTag cannot match it through an old type.
                if (BaseGrayUtil.isDynamicAddHeaderActionEnabled() || BaseGrayUtil.isGetButtonReferenceFixEnabled()) {
                    button.setIconDrawable(null);
                    button.stopLottie();
                    button.setTag(null);
                }
                DtUIUtils.setVisibility(button, View.GONE);
            }
        }
        // size is the model count capped at the slot count. Six models bind only slots 0 to 3, and
        // a null list binds nothing, so only the margins are recomputed.
        int size = actionModels == null ? 0 : actionModels.size();
        size = Math.min(size, buttons.size());
        for (int i = 0; i < size; i++) {
            ActionButtonModel model = actionModels.get(i);
            HomeActionBarButton button = buttons.get(i);
            // A null model or slot is skipped, so that slot keeps whatever state the reset above
            // left it in.
            if (model == null || button == null) {
                continue;
            }
            bindButton(button, model);
        }
        // Runs after all visibilities are final, because the margin rule depends on which slot is
        // visible last.
        updateButtonMargins();
    }

    /**
     * Two passes. The first finds the highest visible index, and the second gives it margin 0 and
     * every other visible slot 16dp. Example: slots 0, 1 and 3 visible with 2 gone gives
     * lastShowIndex 3. Slots 0 and 1 get 16dp and slot 3 gets 0. The cast requires each button to
     * sit in a ConstraintLayout.
     */
    public final void updateButtonMargins() {
        if (buttons != null) {
            int lastShowIndex = -1;
            for (int i = buttons.size() - 1; i >= 0; i--) {
                if (buttons.get(i) != null && buttons.get(i).getVisibility() == View.VISIBLE) {
                    lastShowIndex = i;
                    break;
                }
            }
            for (int i = 0; i < buttons.size(); i++) {
                View button = buttons.get(i);
                if (button == null || button.getVisibility() != View.VISIBLE) {
                    continue;
                }
                ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) button.getLayoutParams();
                if (i == lastShowIndex) {
                    lp.rightMargin = 0;
                } else {

                    lp.rightMargin = AndTools.dp2px(button.getContext(), 16.0f);
                }
                button.setLayoutParams(lp);
                button.invalidate();
            }
        }
    }

    public final void bindButton(HomeActionBarButton button, ActionButtonModel model) {
        // Resets the skin color to the default on each bind; a later applyTheme call replaces it
        // with the theme's title color.
        button.putSkinColor("org_color", ColorStateList.valueOf(HomeActionBarButton.getDefaultColor()));
        // Without a type, the tag is the Integer slot index, for example 2 for the third button.
        // findButtonByTag compares against a String, so such a button is reached through
        // getButtonAt.
        if (StringUtils.isNullOrEmpty(model.getType())) {
            button.setTag(buttons.indexOf(button));
        } else {
            button.setTag(model.getType());
        }
        button.setVisibility(View.VISIBLE);
        // A drawable takes precedence over an icon font. If a model has neither, the slot keeps
        // its previous icon unless the reset in bindButtons cleared it.
        if (model.getIcon() != null) {
            button.setIconDrawable(model.getIcon());
        } else if (!TextUtils.isEmpty(model.getIconFont())) {
            button.setIcon(model.getIconFont());
        }
        // The listener and description are set even when null, so a model without them clears the
        // button's old ones.
        button.setOnClickListener(model.getOnClickListener());
        button.setContentDescription(model.getContentDescription());
        bindRedCount(button, model);

    }

    public final void bindRedCount(HomeActionBarButton button, ActionButtonModel model) {
        if (button == null || model == null) {
            return;
        }
        // A positive count shows the badge, and isShowSimpleBadge hides the number, leaving a
        // plain badge. A zero or negative count clears it.
        if (model.getBadgeCount() > 0) {
            button.setRedCount(model.getBadgeCount());
            button.setRedCountNumberShow(!model.isShowSimpleBadge());
        } else {
            button.setRedCount(0);
            button.setRedCountNumberShow(false);
        }
    }

    @Override
    public void applyTheme(CustomThemeObject theme) {
        // The theme's title color is applied to every slot, visible or not, so buttons bound later
        // by bindButton are reset to the default again.
        int titleColor = getTitleColor(theme);
        for (HomeActionBarButton button : buttons) {
            if (button != null) {
                button.putSkinColor("org_color", ColorStateList.valueOf(titleColor));
            }
        }
    }

    /**
     * Content precedence: a non-empty title, passed to setIcon, wins over an icon drawable. With
     * neither, the button is set to GONE.
     */
    public final void updateFirstButton() {

        if (viewModel == null || firstButton == null) {
            return;
        }

        // Observers call this directly, so the container visibility is reapplied here instead of
        // relying on bindViewModel.
        setContainerVisible(viewModel.isActionVisible());

        firstButton.putSkinColor("org_color", ColorStateList.valueOf(HomeActionBarButton.getDefaultColor()));

        if (!TextUtils.isEmpty(viewModel.getActionTitle())) {
            DtUIUtils.setVisibility(firstButton, View.VISIBLE);
            firstButton.setIcon(viewModel.getActionTitle());
        } else {
            if (viewModel.getActionIcon() != null) {
                DtUIUtils.setVisibility(firstButton, View.VISIBLE);
                firstButton.setIconDrawable(viewModel.getActionIcon());
            } else {
                DtUIUtils.setVisibility(firstButton, View.GONE);
            }
        }

        // The first button's margin depends on the second button's visibility, so it is recomputed
        // after any visibility change.
        updateFirstButtonMargin();

        // The listener and description are only overwritten when present, so clearing them in the
        // view model leaves the previous values on the button.
        if (viewModel.getActionClickListener() != null) {
            firstButton.setOnClickListener(viewModel.getActionClickListener());
        }

        if (!TextUtils.isEmpty(viewModel.getActionSubtitle())) {
            firstButton.setContentDescription(viewModel.getActionSubtitle());
        }
    }

    public final void updateSecondButton() {

        if (viewModel == null || secondButton == null) {
            return;
        }

        setContainerVisible(viewModel.isActionVisible());

        secondButton.putSkinColor("org_color", ColorStateList.valueOf(HomeActionBarButton.getDefaultColor()));

        if (!TextUtils.isEmpty(viewModel.getSecondActionTitle())) {
            DtUIUtils.setVisibility(secondButton, View.VISIBLE);
            secondButton.setIcon(viewModel.getSecondActionTitle());
        } else {
            if (viewModel.getSecondActionIcon() != null) {
                DtUIUtils.setVisibility(secondButton, View.VISIBLE);
                secondButton.setIconDrawable(viewModel.getSecondActionIcon());
            } else {
                DtUIUtils.setVisibility(secondButton, View.GONE);
            }
        }

        // The second button's visibility decides the first button's margin, which is why this
        // updates the first button's margin.
        updateFirstButtonMargin();

        if (viewModel.getSecondActionClickListener() != null) {
            secondButton.setOnClickListener(viewModel.getSecondActionClickListener());
        }

        if (!TextUtils.isEmpty(viewModel.getSecondActionSubtitle())) {
            secondButton.setContentDescription(viewModel.getSecondActionSubtitle());
        }

    }

    /**
     * Dereferences both firstButton and secondButton; its callers check only the button they
     * update.
     */
    public final void updateFirstButtonMargin() {

        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) firstButton.getLayoutParams();

        if (secondButton.getVisibility() == View.VISIBLE) {
            lp.rightMargin = AndTools.dp2px(firstButton.getContext(), 16.0f);
        } else {
            lp.rightMargin = 0;
        }

        firstButton.setLayoutParams(lp);
        firstButton.invalidate();

    }

    /**
     * Each title, icon or listener emission reruns the whole update for its button, reading the
     * view model's getters and not the emitted value.
     */
    public final void observeModel(HomeHeaderViewModel viewModel, LifecycleOwner lifecycleOwner) {
        viewModel.getActionTitleLiveData().observe(lifecycleOwner, iconUrl -> updateFirstButton());
        viewModel.getActionIconLiveData().observe(lifecycleOwner, drawable -> updateFirstButton());
        viewModel.getActionClickListenerLiveData().observe(lifecycleOwner, listener -> updateFirstButton());
        viewModel.getRedCountNumberHiddenLiveData().observe(lifecycleOwner, blueDotHidden -> {
            HomeActionBarButton actionButton = firstButton;
            if (actionButton != null) {
                actionButton.setRedCountNumberShow(!viewModel.isRedCountNumberHidden());
            }
        });
        viewModel.getActionCountLiveData().observe(lifecycleOwner, redNum -> {
            HomeActionBarButton actionButton = firstButton;
            if (actionButton != null) {
                actionButton.setRedCount(viewModel.getActionCount());
            }
        });
        viewModel.getSecondActionTitleLiveData().observe(lifecycleOwner, iconUrl -> updateSecondButton());
        viewModel.getSecondActionIconLiveData().observe(lifecycleOwner, drawable -> updateSecondButton());
        viewModel.getSecondActionClickListenerLiveData().observe(lifecycleOwner, listener -> updateSecondButton());
        // This observes the same LiveData as the first-button badge observer, so one hidden flag
        // applies to both buttons at once.
        viewModel.getRedCountNumberHiddenLiveData().observe(lifecycleOwner, blueDotHidden -> {
            HomeActionBarButton actionButton = secondButton;
            if (actionButton != null) {
                actionButton.setRedCountNumberShow(!viewModel.isRedCountNumberHidden());
            }
        });
        viewModel.getSecondActionCountLiveData().observe(lifecycleOwner, redNum -> {
            HomeActionBarButton actionButton = secondButton;
            if (actionButton != null) {
                actionButton.setRedCount(viewModel.getSecondActionCount());
            }
        });
    }

    /**
     * get the button at the given position
     *
     * @return the button at the given position, or null if the position is out of range
     */
    public HomeActionBarButton getButtonAt(int position) {
        // Valid positions are 0 to 3 in slot order; a slot whose view is missing also returns
        // null.
        if (buttons == null || position < 0 || position >= buttons.size()) {
            return null;
        }
        return buttons.get(position);
    }

    /**
     * find the button by tag set by {@link ActionButtonModel#getTag()}
     *
     * @return find the button by tag set by {@link ActionButtonModel#getTag()},
     * if it does not exist return null
     */
    public HomeActionBarButton findButtonByTag(String tag) {
        // A null or empty tag matches nothing. Otherwise the first slot, in order, whose tag
        // equals the string is returned.
        if (buttons == null || StringUtils.isNullOrEmpty(tag)) {
            return null;
        }
        for (HomeActionBarButton button : buttons) {
            if (button != null && tag.equals(button.getTag())) {
                return button;
            }
        }
        return null;
    }
}
