/*
 * Lays out content inside a BottomSheetDialog as a floating card that fits between the system bars
 * and the keyboard. setContent places the content in a FrameLayout container, optionally wrapped
 * in a WebsiteOverviewScrollView, and on its first call attaches the container to the dialog,
 * shows it and installs insets and layout listeners. The listeners, expand and setContent all end
 * in applyInsetsLayout, which sets the container's margins and the content's height. State shared
 * across calls is the current content, the scroll flag, the height ratio and whether the dialog is
 * attached yet.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import cn.dalrinia.mobile.android.R;
import cn.dalrinia.mobile.android.base.designsystem.website.WebPageAccessUiKt;
import cn.dalrinia.mobile.android.biz.chat.webpreview.WebsiteOverviewScrollView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import kotlin.jvm.internal.SourceDebugExtension;

@SourceDebugExtension("SMAP\nWebsiteSheetLayout.kt\nKotlin\n*S Kotlin\n*F\n+ 1 WebsiteSheetLayout.kt\ncn/dalrinia/mobile/android/biz/chat/webpreview/WebsiteSheetLayout\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,128:1\n1#2:129\n*E\n")
public final class WebsiteSheetLayout {
    /**
     * Becomes true once setContent has wired up the dialog, so later setContent calls only swap
     * the views.
     */
    public boolean attached;
    @NonNull
    public final BottomSheetDialog dialog;
    @NonNull
    public final FrameLayout container;
    /**
     * Fraction of the available height given to non-scrollable content; setContent resets it to
     * 1.0 and expand sets 0.48 or 1.0.
     */
    public float heightRatio;
    @NonNull
    public final Context context;
    @Nullable
    public LinearLayout sheetContent;
    /**
     * When true the content is wrapped in scrollView and sized WRAP_CONTENT, and heightRatio has
     * no effect.
     */
    public boolean shouldFillAvailableSheetHeight;
    /**
     * Non-null only while the current content is scrollable; it receives the computed available
     * height.
     */
    @Nullable
    public WebsiteOverviewScrollView scrollView;

    public WebsiteSheetLayout(@NonNull BottomSheetDialog bottomSheetDialog) {
        bottomSheetDialog.getClass();
        this.dialog = bottomSheetDialog;
        Context context = this.dialog.getContext();
        context.getClass();
        this.context = context;
        this.container = new FrameLayout(this.context);
        this.heightRatio = 1.0f;
    }

    public final void refreshInsets() {
        // getRootWindowInsets gives null before the container is attached, and applyInsetsLayout
        // then treats every inset as 0.
        applyInsetsLayout(ViewCompat.getRootWindowInsets(this.container));
    }

    public static final void applyInsets(WebsiteSheetLayout websiteSheetLayout, WindowInsetsCompat windowInsetsCompat) {
        websiteSheetLayout.applyInsetsLayout(windowInsetsCompat);
    }

    public final void expand(boolean expanded) {
        // Example: with 2236 px available, true makes non-scrollable content 1073 px tall (2236 ×
        // 0.48, truncated), and false makes it 2236.
        this.heightRatio = expanded ? 0.48f : 1.0f;
        refreshInsets();
    }

    public final void setContent(@NonNull LinearLayout content, boolean scrollable) {
        content.getClass();
        int i = -2;
        this.sheetContent = content;
        this.shouldFillAvailableSheetHeight = scrollable;
        // New content always starts at the full ratio, discarding any earlier expand call.
        this.heightRatio = 1.0f;
        content.setBackgroundResource(R.drawable.qw_website_sheet_background);
        content.setClipToOutline(true);
        this.container.removeAllViews();
        this.scrollView = null;
        if (this.shouldFillAvailableSheetHeight) {
            this.scrollView = new WebsiteOverviewScrollView(this.context);
            WebsiteOverviewScrollView scrollView = this.scrollView;
            scrollView.setBackgroundResource(R.drawable.qw_website_sheet_background);
            WebsiteOverviewScrollView scrollView2 = this.scrollView;
            scrollView2.setClipToOutline(true);
            // The scroll view now draws the background and clips to its outline, so the content's
            // own background is removed to avoid drawing it twice.
            content.setBackground(null);
            content.setClipToOutline(false);
            WebsiteOverviewScrollView scrollView3 = this.scrollView;
            scrollView3.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        FrameLayout frameLayout = this.container;
        WebsiteOverviewScrollView scrollView4 = this.scrollView;
        View view = (View) (scrollView4 != null ? scrollView4 : content);
        // Width is always MATCH_PARENT; height is WRAP_CONTENT when scrollable, otherwise 0 until
        // applyInsetsLayout sets the computed height.
        int i2 = -1;
        if (!this.shouldFillAvailableSheetHeight) {
            i = 0;
        }
        frameLayout.addView(view, new FrameLayout.LayoutParams(i2, i));
        if (!this.attached) {
            // Runs once per instance: the container becomes the dialog's content and the dialog is
            // shown before the card styling and the listeners are applied.
            this.dialog.setContentView(this.container);
            this.dialog.show();
            SheetDialogHelper.applyDefaultFloatingCard(this.dialog, this.container);
            // ColorDrawable(0) is fully transparent, leaving the visible background to the content
            // or the scroll view.
            this.container.setBackground(new ColorDrawable(0));
            Window window = this.dialog.getWindow();
            if (window != null) {
                // ADJUST_RESIZE lets the window shrink for the keyboard; applyInsetsLayout
                // subtracts that shrink from the keyboard inset.
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            }
            this.attached = true;
            ViewCompat.setOnApplyWindowInsetsListener(this.container, new androidx.core.view.OnApplyWindowInsetsListener() {
                @Override
                public final WindowInsetsCompat onApplyWindowInsets(@NonNull View v, @NonNull WindowInsetsCompat insets) {
                    v.getClass();
                    insets.getClass();
                    // Lays out the sheet again on every insets dispatch and passes the insets on
                    // unchanged.
                    WebsiteSheetLayout.this.applyInsetsLayout(insets);
                    return insets;
                }
            });
            Window window2 = this.dialog.getWindow();
            View decorView = window2 != null ? window2.getDecorView() : null;
            if (decorView != null) {
                decorView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override // android.view.View.OnLayoutChangeListener
                    public final void onLayoutChange(View view2, int i3, int i4, int i5, int i6, int i7, int i8, int i9, int i10) {
                        // A decor size change, such as a resize for the keyboard, changes the
                        // height applyInsetsLayout works from, so the layout is recomputed.
                        WebsiteSheetLayout.this.refreshInsets();
                    }
                });
            }
            ViewCompat.requestApplyInsets(this.container);
        }
        // Runs on every call, so swapped content gets its height at once from the current insets.
        refreshInsets();
    }

    // Fits the sheet between the system bars and the keyboard, with a side margin around it.
    public final void applyInsetsLayout(WindowInsetsCompat windowInsets) {
        final LinearLayout linearLayout = this.sheetContent;
        if (linearLayout == null) {
            return;
        }
        Object systemService = this.context.getSystemService("window");
        WindowManager windowManager = (WindowManager) (systemService instanceof WindowManager ? systemService : null);
        // Full window height: the current window bounds on API 30 and above, otherwise the display
        // height.
        int windowRectangleHeight = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && windowManager != null ? windowManager.getCurrentWindowMetrics().getBounds().height() : this.context.getResources().getDisplayMetrics().heightPixels;
        Window window = this.dialog.getWindow();
        View decorView;
        Integer viewHeight;
        Integer numValueOf = (window == null || (decorView = window.getDecorView()) == null || (viewHeight = Integer.valueOf(decorView.getHeight())) == null || viewHeight.intValue() <= 0) ? null : viewHeight;
        // i is the decor view height once it has been laid out (positive), otherwise the full
        // window height.
        int i = numValueOf != null ? numValueOf.intValue() : windowRectangleHeight;
        Insets statusBarInsets = windowInsets != null ? windowInsets.getInsets(WindowInsetsCompat.Type.systemBars()) : null;
        Insets imeInsets = windowInsets != null ? windowInsets.getInsets(WindowInsetsCompat.Type.ime()) : null;
        // bottomNavInset holds the IME bottom inset, or 0 when there are no insets.
        int bottomNavInset = imeInsets != null ? imeInsets.bottom : 0;
        // How much shorter the decor is than the window, clamped at 0; with ADJUST_RESIZE this is
        // the part of the keyboard height the resize has already taken off.
        int rawOuterBottomInset = windowRectangleHeight - i;
        if (rawOuterBottomInset < 0) {
            rawOuterBottomInset = 0;
        }
        // Example: window 2400, decor 1600, IME bottom 900 and system-bar bottom 60 give 800
        // already removed and max(60, 100) = 100; without a resize (decor 2400) the result is
        // max(60, 900) = 900.
        int outerBottomInset = Math.max(statusBarInsets != null ? statusBarInsets.bottom : 0, bottomNavInset - rawOuterBottomInset);
        int sideMargin = WebPageAccessUiKt.dpToPx(this.context, 8);
        ViewGroup.LayoutParams layoutParams = this.container.getLayoutParams();
        ViewGroup.MarginLayoutParams marginLayoutParams = layoutParams instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) layoutParams : null;
        // Skipped when the container's params are not margin params; otherwise margins change only
        // when they differ, which avoids requesting a new layout each time this runs from the
        // decor layout listener.
        if (marginLayoutParams != null) {
            if (marginLayoutParams.leftMargin != sideMargin || marginLayoutParams.rightMargin != sideMargin || marginLayoutParams.bottomMargin != outerBottomInset + sideMargin) {
                marginLayoutParams.setMargins(sideMargin, 0, sideMargin, outerBottomInset + sideMargin);
                this.container.setLayoutParams(marginLayoutParams);
            }
        }
        int statusBarHeight = statusBarInsets != null ? statusBarInsets.top : 0;
        // Example: decor 2400, system-bar top 80, outerBottomInset 60 and sideMargin 24 leave
        // 2236; a negative result is clamped to 0.
        int maxSheetHeight = i - statusBarHeight - outerBottomInset - sideMargin;
        if (maxSheetHeight < 0) {
            maxSheetHeight = 0;
        }
        WebsiteOverviewScrollView scrollView = this.scrollView;
        if (scrollView != null) {
            scrollView.setAvailableHeight(maxSheetHeight);
        }
        // -2 is WRAP_CONTENT, which matches the params setContent gave scrollable content, so the
        // check below leaves them alone.
        int targetHeight = this.shouldFillAvailableSheetHeight ? -2 : (int) (maxSheetHeight * this.heightRatio);
        ViewGroup.LayoutParams contentParams = linearLayout.getLayoutParams();
        // Avoids a relayout when the height is already right; contentParams is non-null because
        // setContent adds the content to a parent before this runs.
        if (contentParams.height == targetHeight) {
            return;
        }
        contentParams.height = targetHeight;
        linearLayout.setLayoutParams(contentParams);
    }
}
