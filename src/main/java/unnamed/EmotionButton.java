/*
 * A toolbar item for the emotion footer, which is inflated from a view stub only when needed.
 * Until then the enable flags, tabs, listeners and a requested show are held in fields, and
 * onInflated applies them to the footer in one pass. After that, the tab and listener setters both
 * store their value and forward it to the footer. While footerView is null, each footer call is
 * skipped.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import android.view.View;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.models.EmotionTabModel;
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.RichEditToolbar;
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.button.RichEditButtonTypeEnum;
import com.alibaba.android.dingtalkbase.widgets.views.Emotion.EmotionFooterView;
import com.alibaba.android.dingtalkbase.widgets.views.Emotion.EmotionGridView;
import com.alibaba.android.dingtalkbase.widgets.views.Emotion.EmotionPanel;

import java.util.List;
import java.util.Map;

public final class EmotionButton extends RichEditToolbarItem {
    /**
     * Both enable flags default to true in the constructor and are read only in onInflated, so
     * changing either after inflation leaves the footer as it was.
     */
    public boolean emotionEnabled;
    public boolean stickerEnabled;
    // The toolbar's emotion gray switch; kept like the enabled flags.
    public boolean emotionGray;
    /**
     * showFooter sets this when no footer exists yet, and onInflated then opens the panel. Only
     * clear() resets it.
     */
    public boolean showPending;
    @Nullable
    public EmotionFooterView footerView;
    @Nullable
    public List<? extends EmotionTabModel> tabs;
    @Nullable
    public EmotionFooterView.OnEmotionButtonClickListener buttonClickListener;
    @Nullable
    public EmotionGridView.EmotionClickListener gridClickListener;
    @Nullable
    public EmotionFooterView.OnDynamicEmotionDeleteListener deleteClickListener;
    @NonNull
    public final RichEditToolbar toolbar2;

    public EmotionButton(@NonNull RichEditToolbar toolbar, @NonNull Map<RichEditButtonTypeEnum, RichEditToolbarItem> buttons) {
        super(toolbar, RichEditButtonTypeEnum.EMOTION, buttons);
        this.toolbar2 = toolbar;
        this.emotionEnabled = true;
        this.stickerEnabled = true;
    }

    @Override
    @NonNull
    public RichEditToolbar getToolbar() {
        // Returns the same toolbar object that was passed to the base constructor.
        return this.toolbar2;
    }

    @Override
    public int getViewStubId() {
        return R.id.vs_emotion_footer_view;
    }

    @Override
    public void onInflated(@Nullable View view) {
        // A stub view of any other type leaves footerView null. Every footer step below is then
        // skipped, and the stored values stay in their fields.
        this.footerView = view instanceof EmotionFooterView ? (EmotionFooterView)view : null;
        EmotionFooterView footer;
        if ((footer = this.footerView) != null) {
            footer.initData(footer.getContext());
        }
        if (!this.emotionEnabled) {
            footer = this.footerView;
            if (footer != null) {
                footer.setPresetEmotionsEnabled(false);
            }
        }
        if (!this.stickerEnabled) {
            footer = this.footerView;
            if (footer != null) {
                footer.setDynamicEmotionEnabled(false);
            }
        }
        footer = this.footerView;
        if (footer != null) {
            footer.setBottomBarVisible(true);
        }
        // Replays a show that was requested before the footer existed.
        if (this.showPending) {
            footer = this.footerView;
            if (footer != null) {
                footer.showPanel();
            }
        }

        // Passing the stored fields back through their setters pushes tabs and listeners set
        // before inflation onto the new footer; the setters reassign the same values.
        this.setTabs(this.tabs);
        this.setGridClickListener(this.gridClickListener);
        this.setDeleteClickListener(this.deleteClickListener);
        this.setButtonClickListener(this.buttonClickListener);
    }

    public final void setEmotionEnabled(boolean enabled) {
        this.emotionEnabled = enabled;
    }

    public final void setStickerEnabled(boolean enabled) {
        this.stickerEnabled = enabled;
    }

    /**
     * Drops a pending show and the stored tabs (the listeners stay); an inflated footer goes back
     * to its initial state.
     */
    public final void clear() {
        this.showPending = false;
        this.tabs = null;
        EmotionFooterView footer = this.footerView;
        if (footer != null) {
            footer.reset();
        }
    }

    public final void showFooter() {
        EmotionFooterView footer = this.footerView;
        if (footer != null) {
            footer.showPanel();
        } else {
            // The request is remembered until onInflated runs, which opens the panel at that
            // point.
            this.showPending = true;
        }

    }

    @Nullable
    public final EmotionPanel getEmotionView() {
        // Calls ensureInflated first, but the result is still null whenever footerView stays
        // unset, for example when the stub held a different view type.
        this.ensureInflated();
        return this.footerView;
    }

    public final void setTabs(@Nullable List<? extends EmotionTabModel> tabs) {
        this.tabs = tabs;
        EmotionFooterView footer;
        if ((footer = this.footerView) != null) {
            // The raw List cast passes the wildcard-typed list to the footer's setter.
            footer.setEmotionTabs((List)tabs);
        }

    }

    public final void setButtonClickListener(@Nullable EmotionFooterView.OnEmotionButtonClickListener listener) {
        this.buttonClickListener = listener;
        EmotionFooterView footer;
        if ((footer = this.footerView) != null) {
            footer.setOnEmotionButtonClickListener(listener);
        }

    }

    public final void setGridClickListener(@Nullable EmotionGridView.EmotionClickListener listener) {
        this.gridClickListener = listener;
        EmotionFooterView footer;
        if ((footer = this.footerView) != null) {
            footer.setEmotionClickListener(listener);
        }

    }

    public final void setDeleteClickListener(@Nullable EmotionFooterView.OnDynamicEmotionDeleteListener listener) {
        this.deleteClickListener = listener;
        EmotionFooterView footer;
        if ((footer = this.footerView) != null) {
            footer.setEmotionDeleteClickListener(listener);
        }

    }
}
