/*
 * Manages a lazily inflated footer of app views for a rich-edit toolbar item of type ADD_APP.
 * Requests made before the footer exists are stored: showFooter sets pendingShow, and
 * setFooterViews keeps the list in pendingViews. onInflated replays both once the stub inflates.
 * The footer reference stays null until onInflated receives a ChatAppFooterContainer, and every
 * call on it is guarded by a null check.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import android.content.Context;
import android.view.View;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.RichEditToolbar;
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.button.RichEditButtonTypeEnum;
import com.alibaba.android.dingtalkbase.widgets.views.chatapp.ChatAppFooterContainer;
import com.alibaba.android.dingtalkui.utils.ContextUtils;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class ChatAppButton extends RichEditToolbarItem {

    @NonNull
    public final RichEditToolbar toolbar5;

    @Nullable
    public ChatAppFooterContainer footerView;

    public boolean pendingShow;

    @Nullable
    public List<? extends View> pendingViews;

    public ChatAppButton(
            @NonNull RichEditToolbar toolbar,
            @NonNull Map<RichEditButtonTypeEnum, RichEditToolbarItem> buttonMap) {
        // Null arguments throw NullPointerException here, before the superclass constructor runs.
        super(
                Objects.requireNonNull(toolbar),
                RichEditButtonTypeEnum.ADD_APP,
                Objects.requireNonNull(buttonMap));
        this.toolbar5 = toolbar;
    }

    @Override
    @NonNull
    public RichEditToolbar getToolbar() {
        return toolbar5;
    }

    @Override
    public int getViewStubId() {
        return R.id.vs_more_footer_view;
    }

    @Override
    public void onInflated(@Nullable View inflated) {
        // Any other view type, or null, leaves footerView null, so every later footer call becomes
        // a no-op.
        footerView = (inflated instanceof ChatAppFooterContainer) ? (ChatAppFooterContainer) inflated : null;

        if (footerView != null) {

            Context ctx = (inflated != null) ? inflated.getContext() : null;
            footerView.setBackgroundColor(
                    ContextUtils.getColor5(
                            ctx,
                            R.color.ui_common_fg_z1_color
                    )
            );
        }

        // pendingShow is not reset here; only clear() resets it.
        if (pendingShow) {
            ChatAppFooterContainer fv = footerView;
            if (fv != null) {
                fv.lockPager();
            }
        }

        // This replays the last non-empty list given before inflation; a null pendingViews returns
        // early inside setFooterViews.
        setFooterViews(pendingViews);
    }

    public final void showFooter() {
        ChatAppFooterContainer fv = footerView;
        if (fv != null) {
            fv.lockPager();
        } else {
            pendingShow = true;
        }
    }

    /**
     * Drops a pending show and the stored footer views (the next setFooterViews is replayed).
     */
    public final void clear() {
        pendingShow = false;
        pendingViews = null;
    }

    public final void setFooterViews(@Nullable List<? extends View> views) {
        Collection<? extends View> c = views;
        // A null or empty list is ignored and leaves the earlier pendingViews in place, so an
        // empty list cannot clear the footer.
        if (c == null || c.isEmpty()) {
            return;
        }
        pendingViews = views;
        ChatAppFooterContainer fv = footerView;
        if (fv != null) {
            // This is a raw cast, because setApps takes the list without the wildcard element
            // type.
            fv.setApps((List) views);
        }
    }

    /**
     * The count is not stored, so a call made before inflation has no effect.
     */
    public final void setFooterCount(int count) {
        ChatAppFooterContainer fv = footerView;
        if (fv != null) {
            fv.onHeightChanged(count);
        }
    }
}
