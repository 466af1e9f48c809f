/*
 * Builds the view shown for a SidebarLeavePlaceholder and lets empty-state actions be deferred.
 * createPlaceholderView returns a clickable frame holding a top bar, sized and placed from the
 * placeholder's dp values. bindEmptyStateAction runs a callback at once when there is no
 * empty-state view, and otherwise hands it to that view.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import android.view.ViewGroup;
import kotlin.Unit;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import cn.dalrinia.mobile.android.R;
import cn.dalrinia.mobile.android.base.designsystem.assets.QWDesignAsset;
import cn.dalrinia.mobile.android.base.designsystem.navigation.QWTopBar;
import cn.dalrinia.mobile.android.biz.home.EmptyStatePageView;
import cn.dalrinia.mobile.android.biz.home.SidebarLeavePlaceholder;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.SourceDebugExtension;

@SourceDebugExtension({"SMAP\nSidebarLeavePlaceholder.kt\nKotlin\n*S Kotlin\n*F\n+ 1 SidebarLeavePlaceholder.kt\ncn/dalrinia/mobile/android/biz/home/SidebarLeavePlaceholderKt\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,55:1\n1#2:56\n*E\n"})
public final class SidebarLeavePlaceholderViewKt {
    @NonNull
    public static final View createPlaceholderView(@NonNull SidebarLeavePlaceholder sidebarLeavePlaceholder, @NonNull Context context) {
        sidebarLeavePlaceholder.getClass();
        context.getClass();
        FrameLayout frameLayout = new FrameLayout(context);
        frameLayout.setId(R.id.home_sidebar_leave_placeholder);
        frameLayout.setBackgroundColor(context.getColor(R.color.qw_bg_normal));
        // Being clickable lets the frame consume touches so they do not fall through to views
        // beneath it.
        frameLayout.setClickable(true);
        QWTopBar qWTopBar = new QWTopBar(context);
        // The title is set only when a resource id is provided.
        Number titleRes = sidebarLeavePlaceholder.getTitleRes();
        if (titleRes != null) {
            qWTopBar.setTitle(context.getString(titleRes.intValue()));
        }
        // The leading sidebar action carries NoOpRunnable.INSTANCE as its action, with its
        // accessibility label taken from resources.
        qWTopBar.setLeadingAction(new ToolbarAction(QWDesignAsset.QW_ICON_SIDEBAR, context.getString(R.string.toolbar_sidebar_accessibility_label), NoOpRunnable.INSTANCE, true));
        // Hides the bar and its
        // children from accessibility services.
        qWTopBar.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
        Number topBarHeightDp = sidebarLeavePlaceholder.getTopBarHeightDp();
        // Converts dp to pixels and rounds to nearest: 44 dp at density 2.625 is 115.5, and adding
        // 0.5 gives 116; with no height, -2 (WRAP_CONTENT) lets the bar size itself.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, topBarHeightDp != null ? (int) ((topBarHeightDp.intValue() * frameLayout.getResources().getDisplayMetrics().density) + 0.5f) : -2);
        // The top margin uses the same dp-to-pixel rounding.
        layoutParams.topMargin = (int) ((sidebarLeavePlaceholder.getTopBarTopMarginDp() * frameLayout.getResources().getDisplayMetrics().density) + 0.5f);
        frameLayout.addView(qWTopBar, layoutParams);
        return frameLayout;
    }

    public static final void bindEmptyStateAction(@Nullable EmptyStatePageView emptyStatePageView, @NonNull Function0<Unit> function0) {
        function0.getClass();
        if (emptyStatePageView == null) {
            // With no view to wait on, the action runs immediately on the calling thread.
            function0.invoke();
        } else {
            emptyStatePageView.runAfterPlaceholder(function0);
        }
    }
}
