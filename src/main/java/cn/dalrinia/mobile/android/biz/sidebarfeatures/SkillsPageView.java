/*
 * Wraps the skill market page in a full-size frame that paints the theme's normal background
 * color. The constructor passes the state holder, the state callback and the optional container
 * straight to SkillPageView. After that, openSearch, isContentAvailable and setBottomOverlayHeight
 * all forward to that page.
 */
package cn.dalrinia.mobile.android.biz.sidebarfeatures;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.dalrinia.mobile.android.R;
import cn.dalrinia.mobile.android.biz.extensions.skill.SkillMarketStateHolder;
import cn.dalrinia.mobile.android.biz.extensions.skill.SkillPageView;

import kotlin.jvm.functions.Function2;

import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.ThemeRefreshable;
import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class SkillsPageView extends FrameLayout implements ThemeRefreshable {
    @NonNull
    public final Function2<Boolean, Boolean, Unit> onStateChanged;
    @NonNull
    public final SkillPageView skillPage;

    @SuppressWarnings("unchecked")
    public SkillsPageView(@NonNull Context context, @NonNull SkillMarketStateHolder stateHolder,
            @NonNull Function2<? super Boolean, ? super Boolean, Unit> onStateChanged,
            @Nullable ViewGroup container) {
        super(context);
        this.onStateChanged = (Function2<Boolean, Boolean, Unit>) onStateChanged;
        // The page receives the same callback, so state changes reach the caller directly from
        // SkillPageView.
        skillPage = new SkillPageView(context, stateHolder, onStateChanged, container);
        addView(skillPage, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Paints the initial background; later theme changes call it again through
        // ThemeRefreshable.
        refreshTheme();
    }

    @Override
    public void refreshTheme() {
        // Only the frame's own background is reapplied here; the inner page's colors are left
        // unchanged.
        setBackgroundColor(getContext().getColor(R.color.qw_bg_normal));
    }

    public final void openSearch() {
        // The page's refresh runs the market's begin_search.
        skillPage.refresh();
    }

    public final boolean isContentAvailable() {
        return skillPage.isContentAvailable();
    }

    public final void setBottomOverlayHeight(int bottomOverlayHeight) {
        // The height is passed unchanged to the page's root overlay setting.
        skillPage.setRootBottomOverlayHeight(bottomOverlayHeight);
    }

    // Default-argument constructor: bit 8 of the mask leaves the container unset.
    @SuppressWarnings("unchecked")
    public SkillsPageView(Context context, SkillMarketStateHolder stateHolder, Function2 onStateChanged,
            ViewGroup container, int mask, DefaultConstructorMarker marker) {
        // Example: with mask 8, null is passed whatever container was given, while mask 0 keeps
        // the given container.
        this(context, stateHolder, onStateChanged, (mask & 8) != 0 ? null : container);
    }
}
