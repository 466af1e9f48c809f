/*
 * Builds and styles Material bottom-sheet dialogs as either a bottom-anchored floating card or a
 * centered card. The create methods give the dialog a transparent, dimmed, full-screen window that
 * hosts the sheet at the bottom. The apply and setup methods then need the dialog's window and its
 * design_bottom_sheet container; if either is missing they log a warning and stop. Both styles
 * strip fitsSystemWindows and padding from the container's ancestors so that only the margins and
 * padding set here place the card. They also install insets and layout listeners that re-run the
 * margin or layoutSheet math whenever insets or the decor layout change. An optional
 * QWSheetOverlayShadowView is kept as child 0 of the container, with its insets matching the
 * card's margins.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import androidx.core.graphics.Insets;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import cn.dalrinia.mobile.android.base.designsystem.sheet.QWLargeSheetPageKt;
import cn.dalrinia.mobile.android.base.designsystem.sheet.QWSheetOverlayShadowView;
import cn.dalrinia.mobile.android.base.logging.Log;

import com.google.android.material.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.Collections;
import androidx.annotation.ColorInt;

/**
 * Utility for creating and styling bottom-sheet dialogs.
 */
public final class SheetDialogHelper {
    /**
     * Dim used for new dialogs and re-applied by applyDefaultWindow, which also resets any dim
     * chosen at creation.
     */
    public static final float defaultDimAmount = 0.2f;
    public static final float halfDimAmount = 0.5f;

    /**
     * Style a [BottomSheetDialog] as a floating card with rounded corners.
     */
    public static void applyFloatingCard(
            @NonNull BottomSheetDialog dialog,
            @NonNull View cardView,
            float topRadiusPx,
            float bottomRadiusPx) {
        // -1 selects the default path: the default window, the md component spacing as margin,
        // plus the system bottom inset.
        applyFloatingCardWithMargin(dialog, cardView, topRadiusPx, bottomRadiusPx, -1);
    }

    /**
     * Style a [BottomSheetDialog] as a floating card with rounded corners.
     *
     * @param floatingMarginPx Side/bottom floating margin in pixels. Use a negative value for the
     *                         default component margin plus the system bottom inset.
     */
    public static void applyFloatingCardWithMargin(
            @NonNull BottomSheetDialog dialog,
            @NonNull View cardView,
            float topRadiusPx,
            float bottomRadiusPx,
            int floatingMarginPx) {
        // The default background color is resolved through the card's own context from
        // BackgroundStyle.getDefault().colorRes.
        applyFloatingCardWithColor(dialog, cardView, topRadiusPx, bottomRadiusPx, floatingMarginPx,
                cardView.getContext().getColor(BackgroundStyle.getDefault().colorRes));
    }

    /**
     * Style a [BottomSheetDialog] as a floating card with rounded corners and custom background color.
     *
     * @param floatingMarginPx Side/bottom floating margin in pixels. Use a negative value for the
     *                         default component margin plus the system bottom inset.
     * @param backgroundColor Background tint for the rounded card.
     */
    public static void applyFloatingCardWithColor(
            @NonNull BottomSheetDialog dialog,
            @NonNull View cardView,
            float topRadiusPx,
            float bottomRadiusPx,
            int floatingMarginPx,
            @ColorInt int backgroundColor) {
        // The background is set before the window checks, so the card keeps its rounded background
        // even when the method returns early below.
        cardView.setBackground(createRoundedDrawable(topRadiusPx, bottomRadiusPx, backgroundColor));

        Window window = dialog.getWindow();
        if (window == null) {
            Log.INSTANCE.warn(
                    "Floating sheet window unavailable after show; retaining default dialog configuration",
                    "design_system",
                    Collections.emptyList());
            return;
        }
        FrameLayout bsContainer = findBottomSheetContainer(dialog);
        if (bsContainer == null) {
            Log.INSTANCE.warn(
                    "Floating sheet container unavailable; retaining default dialog configuration",
                    "design_system",
                    Collections.emptyList());
            return;
        }

        // With a negative margin the window is reset to the default dim. With an explicit margin
        // the window's current dim amount is passed back in, so a dim chosen at creation survives
        // the reconfiguration.
        if (floatingMarginPx < 0) {
            applyDefaultWindow(window);
        } else {
            configureSheetWindow(window, window.getAttributes().dimAmount);
            // Below R, configureSheetWindow replaces the system UI flags outright, so the
            // fullscreen layout flag is ORed onto the decor view afterwards to let the sheet draw
            // under the status bar.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                window.getDecorView().setSystemUiVisibility(
                        window.getDecorView().getSystemUiVisibility()
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                window.setStatusBarContrastEnforced(false);
            }
        }

        prepareSheetContainer(bsContainer);
        // Only the default-margin path adds the bottom system-bar inset. For example, if the md
        // spacing resolves to 16 px and the bar is 48 px, the bottom margin becomes 64 px; an
        // explicit 16 px margin gives 16 px.
        applyCardHorizontalMargins(
                cardView,
                floatingMarginPx < 0 ? getBottomInset(cardView) : 0,
                floatingMarginPx);
        configureBottomSheetBehavior(bsContainer);

        // The listener re-applies margins with each dispatched inset set, which corrects the first
        // pass above, where getBottomInset returns 0 if no root insets exist yet.
        // requestApplyInsets triggers that dispatch.
        ViewCompat.setOnApplyWindowInsetsListener(cardView, (v, insets) -> applyCardInsets(cardView, floatingMarginPx, v, insets));
        ViewCompat.requestApplyInsets(cardView);
    }

    /**
     * setSkipCollapsed(true) together with STATE_EXPANDED makes the sheet open fully without
     * stopping at a peek height; hideable lets a drag down dismiss it.
     */
    public static void configureBottomSheetBehavior(@NonNull FrameLayout bsContainer) {
        BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(bsContainer);
        behavior.setDraggable(true);
        behavior.setFitToContents(true);
        behavior.setHideable(true);
        behavior.setSkipCollapsed(true);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /**
     * Style a [BottomSheetDialog] as a centered, compact content card instead of a full-width sheet.
     * The dialog window remains full-screen so its dimmed backdrop still covers the screen.
     */
    public static void setupCenteredSheet(
            @NonNull BottomSheetDialog dialog,
            @NonNull View cardView,
            int maxWidthDp,
            int maxHeightDp) {
        setupCenteredSheetForSurface(dialog, cardView, maxWidthDp, maxHeightDp,
                BackgroundStyle.getDefault());
    }

    /**
     * Centered card: the rounded background is applied and the card clips its children to it
     * before the window checks, which only skip the window and container setup.
     */
    public static void setupCenteredSheetForSurface(
            @NonNull BottomSheetDialog dialog,
            @NonNull View cardView,
            int maxWidthDp,
            int maxHeightDp,
            @NonNull BackgroundStyle surfaceStyle) {
        GradientDrawable background = createCardDrawableForSurface(cardView, surfaceStyle);
        cardView.setBackground(background);
        cardView.setClipToOutline(true);

        Window window = dialog.getWindow();
        FrameLayout bsContainer = findBottomSheetContainer(dialog);
        if (window == null || bsContainer == null) {
            Log.INSTANCE.warn(
                    "Centered sheet window unavailable; retaining default dialog configuration",
                    "design_system",
                    Collections.emptyList());
            return;
        }

        // Resets the dim to defaultDimAmount, replacing any dim passed at dialog creation.
        applyDefaultWindow(window);
        prepareSheetContainer(bsContainer);
        // Only surfaces with an overlay shadow keep a shadow view behind the card.
        if (surfaceStyle.overlayShadow) {
            applyOverlayShadow(bsContainer);
        } else {
            QWSheetOverlayShadowView existingShadow = findOverlayShadow(bsContainer);
            if (existingShadow != null) {
                bsContainer.removeView(existingShadow);
            }
        }
        // Set here rather than through configureBottomSheetBehavior, which passes true to
        // setDraggable and setSkipCollapsed and also sets the expanded state.
        BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(bsContainer);
        behavior.setDraggable(false);
        behavior.setFitToContents(true);
        behavior.setHideable(true);
        behavior.setSkipCollapsed(false);

        // overlayRadiusPx is the extra space kept around the card for the shadow view; it is 0
        // without an overlay shadow, so the container then hugs the card exactly.
        float density = cardView.getResources().getDisplayMetrics().density;
        int overlayRadiusPx = surfaceStyle.overlayShadow
                ? QWSheetOverlayShadowView.dpToPx(density)
                : 0;
        // A fixed 24 dp side margin; at density 2.75 that is Math.round(66.0) = 66 px. Negative
        // max sizes are clamped to 0 before conversion.
        int horizontalMarginPx = Math.round(24f * density);
        int maxWidthPx = Math.round(Math.max(0, maxWidthDp) * density);
        int maxHeightPx = Math.round(Math.max(0, maxHeightDp) * density);
        // The card's bottom padding is captured once, before any layout pass adds the navigation
        // gap, so repeated layouts compute from this base instead of stacking gaps.
        int basePaddingBottomPx = cardView.getPaddingBottom();

        // This task reads the current root insets on each run; it serves the first layout and
        // every decor layout change.
        Runnable layoutTask = () -> applySheetInsets(
                behavior,
                bsContainer,
                cardView,
                horizontalMarginPx,
                maxWidthPx,
                maxHeightPx,
                basePaddingBottomPx,
                overlayRadiusPx);
        // Replaces the padding-clearing listener that prepareSheetContainer installed on the
        // container, so this call must come after prepareSheetContainer; the dispatched insets are
        // used directly.
        ViewCompat.setOnApplyWindowInsetsListener(
                bsContainer,
                (v, insets) -> applySheetLayoutInsets(
                        behavior,
                        bsContainer,
                        cardView,
                        horizontalMarginPx,
                        maxWidthPx,
                        maxHeightPx,
                        basePaddingBottomPx,
                        overlayRadiusPx,
                        v,
                        insets));
        // Any decor layout change, such as a rotation or a resize, re-runs the full sheet layout
        // through layoutTask.
        window.getDecorView().addOnLayoutChangeListener(
                (v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> onDecorLayoutChange(
                        layoutTask, v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom));
        // Runs once right away so the container size and offset are set before the first layout;
        // if no root insets exist yet, layoutSheet treats them as Insets.NONE.
        layoutTask.run();
        ViewCompat.requestApplyInsets(bsContainer);
    }

    /**
     * Floating card sheet with top and bottom corner radii given in dp.
     *
     * @param topRadiusDp     Top corner radius in dp
     * @param bottomRadiusDp  Bottom corner radius in dp
     */
    public static void setupFloatingSheet(
            @NonNull BottomSheetDialog dialog,
            @NonNull View cardView,
            int topRadiusDp,
            int bottomRadiusDp) {
        // Negative radii are clamped to 0 before conversion, e.g. 24 dp at density 3 gives 72 px;
        // -1 then selects the default-margin path.
        float density = cardView.getResources().getDisplayMetrics().density;
        float topPx = Math.max(0, topRadiusDp) * density;
        float bottomPx = Math.max(0, bottomRadiusDp) * density;
        applyFloatingCardWithMargin(dialog, cardView, topPx, bottomPx, -1);
    }

    /** Floating card sheet with explicit side/bottom floating margin. */
    public static void setupFloatingSheetWithMargin(
            @NonNull BottomSheetDialog dialog,
            @NonNull View cardView,
            int topRadiusDp,
            int bottomRadiusDp,
            int floatingMarginDp) {
        float density = cardView.getResources().getDisplayMetrics().density;
        float topPx = Math.max(0, topRadiusDp) * density;
        float bottomPx = Math.max(0, bottomRadiusDp) * density;
        // The clamp keeps marginPx at 0 or more, so this always takes the explicit-margin path: a
        // 0 dp margin gives a card flush with the sides and bottom and no added inset.
        int marginPx = Math.round(Math.max(0, floatingMarginDp) * density);
        applyFloatingCardWithMargin(dialog, cardView, topPx, bottomPx, marginPx);
    }

    /** Floating card sheet with explicit floating margin and background color. */
    public static void setupFloatingSheetWithMarginAndColor(
            @NonNull BottomSheetDialog dialog,
            @NonNull View cardView,
            int topRadiusDp,
            int bottomRadiusDp,
            int floatingMarginDp,
            @ColorInt int backgroundColor) {
        float density = cardView.getResources().getDisplayMetrics().density;
        float topPx = Math.max(0, topRadiusDp) * density;
        float bottomPx = Math.max(0, bottomRadiusDp) * density;
        int marginPx = Math.round(Math.max(0, floatingMarginDp) * density);
        applyFloatingCardWithColor(dialog, cardView, topPx, bottomPx, marginPx, backgroundColor);
    }

    /** Floating card sheet with background color and the default floating margin. */
    public static void setupFloatingSheetWithColor(
            @NonNull BottomSheetDialog dialog,
            @NonNull View cardView,
            int topRadiusDp,
            int bottomRadiusDp,
            @ColorInt int backgroundColor) {
        float density = cardView.getResources().getDisplayMetrics().density;
        float topPx = Math.max(0, topRadiusDp) * density;
        float bottomPx = Math.max(0, bottomRadiusDp) * density;
        // -1 selects the default margin plus the system bottom inset, as in setupFloatingSheet.
        applyFloatingCardWithColor(dialog, cardView, topPx, bottomPx, -1, backgroundColor);
    }

    /** Floating card sheet with the standard 3xl corner radius. */
    public static void applyDefaultFloatingCard(
            @NonNull BottomSheetDialog dialog,
            @NonNull View cardView) {
        // The same 3xl radius is used for the top and bottom corners.
        float radiusPx = cardView.getResources()
                .getDimension(cn.dalrinia.mobile.android.R.dimen.qw_radius_3xl);
        applyFloatingCardWithMargin(dialog, cardView, radiusPx, radiusPx, -1);
    }

    /** Floating card sheet with the standard 3xl corner radius and a background color. */
    public static void applyDefaultFloatingCardWithColor(
            @NonNull BottomSheetDialog dialog,
            @NonNull View cardView,
            @ColorInt int backgroundColor) {
        float radiusPx = cardView.getResources()
                .getDimension(cn.dalrinia.mobile.android.R.dimen.qw_radius_3xl);
        applyFloatingCardWithColor(dialog, cardView, radiusPx, radiusPx, -1, backgroundColor);
    }

    /** Creates an edge-to-edge sheet dialog with the default dim amount. */
    @NonNull
    public static BottomSheetDialog createBottomSheetDialog(@NonNull Context context) {
        return createBottomSheetDialogWithDim(context, defaultDimAmount);
    }

    /** Creates an edge-to-edge sheet dialog with the given dim amount. */
    @NonNull
    public static BottomSheetDialog createBottomSheetDialogWithDim(@NonNull Context context, float dimAmount) {
        BottomSheetDialog dialog = new BottomSheetDialog(
                context,
                cn.dalrinia.mobile.android.R.style.Theme_DalriNia_CompactSheetEdgeToEdge);
        applyDialogWindow(dialog, dimAmount);
        return dialog;
    }

    /** Creates a compact sheet dialog with the default dim amount. */
    @NonNull
    public static BottomSheetDialog createCompactSheetDialog(@NonNull Context context) {
        return createCompactSheetDialogWithDim(context, defaultDimAmount);
    }

    /** Creates a compact sheet dialog with the given dim amount. */
    @NonNull
    public static BottomSheetDialog createCompactSheetDialogWithDim(
            @NonNull Context context, float dimAmount) {
        // Same theme as createBottomSheetDialogWithDim, but built as a CompactSheetDialog, with
        // the same window setup applied afterwards.
        CompactSheetDialog dialog = new CompactSheetDialog(
                context,
                null,
                cn.dalrinia.mobile.android.R.style.Theme_DalriNia_CompactSheetEdgeToEdge);
        applyDialogWindow(dialog, dimAmount);
        return dialog;
    }

    /** Makes the dialog cancelable on outside touch and configures its window with the clamped dim amount. */
    @NonNull
    public static BottomSheetDialog applyDialogWindow(@NonNull BottomSheetDialog dialog, float dimAmount) {
        // Cancel on outside touch is set before the window check, so it applies even when the
        // window is missing.
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        if (window == null) {
            Log.INSTANCE.warn(
                    "Floating sheet window unavailable before show; using default dialog configuration",
                    "design_system",
                    Collections.emptyList());
            return dialog;
        }

        // Window dim must lie in 0..1: 1.4 becomes 1, and -0.2 becomes 0.
        float clampedDimAmount = Math.max(0f, Math.min(1f, dimAmount));
        configureSheetWindow(window, clampedDimAmount);
        return dialog;
    }

    /** Configures a full-screen modal scrim and bottom-aligned sheet host. */
    public static void configureSheetWindow(@NonNull Window window, float dimAmount) {
        // A transparent window background leaves only the card and the dim scrim visible.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setDimAmount(dimAmount);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Both branches let content draw behind the system bars, so insets are handled by the
        // listeners here rather than by the framework. Below R the flags replace any earlier
        // system UI visibility.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.setDecorFitsSystemWindows(false);
        } else {
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.setNavigationBarContrastEnforced(false);
        }

        window.setNavigationBarColor(Color.TRANSPARENT);
        // A full-screen window with bottom gravity lets the scrim cover the whole screen while the
        // sheet host sits at the bottom.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setGravity(Gravity.BOTTOM);
    }

    /** Configures the window with the default dim amount. */
    public static void applyDefaultWindow(@NonNull Window window) {
        configureSheetWindow(window, defaultDimAmount);
    }

    @Nullable
    public static FrameLayout findBottomSheetContainer(@NonNull BottomSheetDialog dialog) {
        // Null when the dialog has no view with Material's design_bottom_sheet id; every caller
        // logs a warning and stops in that case.
        return dialog.findViewById(R.id.design_bottom_sheet);
    }

    /**
     * Does nothing when the container has no shadow view.
     */
    public static void setOverlayShadowInsets(
            @NonNull FrameLayout bsContainer,
            int left,
            int top,
            int right,
            int bottom) {
        QWSheetOverlayShadowView shadow = findOverlayShadow(bsContainer);
        if (shadow != null) {
            shadow.setInsets(left, top, right, bottom);
        }
    }

    /**
     * The shadow is kept at index 0 so it draws behind the card. An existing one is reused and
     * moved there if needed. Its radius comes from getCornerRadius, the same value
     * createCardDrawableForSurface uses, so the shadow outline matches the card's corners.
     */
    public static void applyOverlayShadow(@NonNull FrameLayout bsContainer) {
        float radius = getCornerRadius(bsContainer);
        QWSheetOverlayShadowView shadow = findOverlayShadow(bsContainer);
        if (shadow != null) {
            shadow.setCornerRadius(radius);
            if (bsContainer.indexOfChild(shadow) != 0) {
                bsContainer.removeView(shadow);
                bsContainer.addView(shadow, 0, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }
            return;
        }

        QWSheetOverlayShadowView overlay = new QWSheetOverlayShadowView(bsContainer.getContext());
        overlay.setCornerRadius(radius);
        bsContainer.addView(overlay, 0, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Removes only the first shadow view found.
     */
    public static void removeOverlayShadow(@NonNull FrameLayout bsContainer) {
        QWSheetOverlayShadowView shadow = findOverlayShadow(bsContainer);
        if (shadow != null) {
            bsContainer.removeView(shadow);
        }
    }

    @Nullable
    public static QWSheetOverlayShadowView findOverlayShadow(@NonNull FrameLayout bsContainer) {
        // A linear scan that returns the first QWSheetOverlayShadowView child, or null if there is
        // none.
        for (int i = 0; i < bsContainer.getChildCount(); i++) {
            View child = bsContainer.getChildAt(i);
            if (child instanceof QWSheetOverlayShadowView) {
                return (QWSheetOverlayShadowView) child;
            }
        }
        return null;
    }

    /**
     * A single radius, qw_radius_6xl, shared by the centered card's drawable and its shadow.
     */
    public static float getCornerRadius(@NonNull View view) {
        return view.getResources().getDimension(cn.dalrinia.mobile.android.R.dimen.qw_radius_6xl);
    }

    /**
     * Prefers the root view's laid-out size. Before layout that is 0×0, so the code falls back to
     * the current window bounds on R and above, and to display metrics otherwise.
     */
    public static int[] getScreenSize(@NonNull View view) {
        View rootView = view.getRootView();
        int rw = rootView.getWidth();
        int rh = rootView.getHeight();
        if (rw > 0 && rh > 0) return new int[]{rw, rh};

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowManager wm = (WindowManager) view.getContext().getSystemService(Context.WINDOW_SERVICE);
            if (wm != null) {
                Rect bounds = wm.getCurrentWindowMetrics().getBounds();
                return new int[]{bounds.width(), bounds.height()};
            }
        }
        return new int[]{view.getResources().getDisplayMetrics().widthPixels,
                view.getResources().getDisplayMetrics().heightPixels};
    }

    /**
     * Unlike getScreenSize, this tries window metrics first on R and above, and only otherwise
     * uses the root view or display size.
     */
    public static int getScreenHeight(@NonNull View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowManager wm = (WindowManager) view.getContext().getSystemService(Context.WINDOW_SERVICE);
            if (wm != null) {
                return wm.getCurrentWindowMetrics().getBounds().height();
            }
        }
        return getScreenSize(view)[1];
    }

    /**
     * Bottom of the system-bar insets, or 0 while the view has no root insets, e.g. before it is
     * attached.
     */
    public static int getBottomInset(@NonNull View cardView) {
        WindowInsetsCompat rootInsets = ViewCompat.getRootWindowInsets(cardView);
        if (rootInsets == null) return 0;
        Insets navInsets = rootInsets.getInsets(WindowInsetsCompat.Type.systemBars());
        return navInsets.bottom;
    }

    public static int sumBottomMargins(int marginBottomPx, int bottomInset) {
        return marginBottomPx + bottomInset;
    }

    /**
     * Besides the side margins, this also sets the bottom margin to bottomInset + margin and
     * forces width to MATCH_PARENT. Params are rewritten only when a value differs, so repeated
     * inset dispatches do not request new layouts. Params without margins are left as they are.
     */
    public static void applyCardHorizontalMargins(
            @NonNull View cardView,
            int bottomInset,
            int floatingMarginPx) {
        int margin = floatingMarginPx < 0
                ? cardView.getResources().getDimensionPixelSize(
                        cn.dalrinia.mobile.android.R.dimen.qw_spacing_component_md)
                : floatingMarginPx;
        ViewGroup.LayoutParams lp = cardView.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
            int targetBottom = bottomInset + margin;
            if (mlp.leftMargin != margin || mlp.rightMargin != margin
                    || mlp.bottomMargin != targetBottom) {
                mlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                mlp.leftMargin = margin;
                mlp.rightMargin = margin;
                mlp.bottomMargin = targetBottom;
                cardView.setLayoutParams(mlp);
            }
        }
    }

    /** Re-applies the card margins whenever new window insets arrive. */
    public static WindowInsetsCompat applyCardInsets(
            View cardView,
            int floatingMarginPx,
            View view,
            WindowInsetsCompat insets) {
        int bottomInset = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom;
        // With an explicit margin the system inset is dropped, so the bottom margin stays equal to
        // the margin.
        applyCardHorizontalMargins(cardView, floatingMarginPx >= 0 ? 0 : bottomInset, floatingMarginPx);
        return insets;
    }

    public static void applyCardBottomPadding(
            @NonNull View cardView,
            @NonNull SheetLayoutMath.SheetBounds geometry,
            @Nullable WindowInsetsCompat rootInsets,
            int basePaddingBottomPx) {
        // Missing root insets count as zero system-bar and IME insets with the IME hidden.
        Insets navInsets = rootInsets == null
                ? Insets.NONE
                : rootInsets.getInsets(WindowInsetsCompat.Type.systemBars());
        int imeBottom = rootInsets == null
                ? 0
                : rootInsets.getInsets(WindowInsetsCompat.Type.ime()).bottom;
        boolean imeVisible = rootInsets != null
                && rootInsets.isVisible(WindowInsetsCompat.Type.ime());
        // On R and above the height comes from window metrics; below it comes from getScreenSize.
        // QWLargeSheetPageKt.resolveWindowHeight then adjusts it using the root height, IME and
        // bar insets.
        boolean useWindowMetrics = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
        int windowHeight = useWindowMetrics
                ? getScreenHeight(cardView)
                : getScreenSize(cardView)[1];
        windowHeight = QWLargeSheetPageKt.resolveWindowHeight(
                windowHeight,
                cardView.getRootView().getHeight(),
                imeBottom,
                navInsets.bottom,
                imeVisible,
                useWindowMetrics);
        // The lowest y the card content may use, e.g. a 2400 px window with a 48 px bar gives
        // 2352. navGap from SheetLayoutMath.bottomOffset is then added to the base padding.
        int safeBottom = windowHeight - navInsets.bottom;
        int navGap = SheetLayoutMath.bottomOffset(
                geometry.top,
                geometry.height,
                safeBottom);
        int padB = basePaddingBottomPx + navGap;
        // Padding is set only on change, so each layout pass does not request another. If this
        // runs during a layout pass, requestLayout is posted so the new padding is measured in a
        // later pass instead of inside the current one.
        if (cardView.getPaddingBottom() != padB) {
            cardView.setPadding(
                    cardView.getPaddingLeft(),
                    cardView.getPaddingTop(),
                    cardView.getPaddingRight(),
                    padB);
            if (cardView.isInLayout()) {
                cardView.post(cardView::requestLayout);
            }
        }
    }

    /**
     * Walks from the container through every ViewGroup ancestor up to the first non-ViewGroup
     * parent. Each one loses fitsSystemWindows and padding and gets a listener that keeps zeroing
     * padding on later inset dispatches.
     */
    public static void prepareSheetContainer(@NonNull FrameLayout bsContainer) {
        ViewParent parent = bsContainer;
        while (parent instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) parent;
            group.setFitsSystemWindows(false);
            group.setPadding(0, 0, 0, 0);
            ViewCompat.setOnApplyWindowInsetsListener(
                    group,
                    (v, insets) -> clearInsetsPadding(v, insets));
            parent = parent.getParent();
        }
        // The container becomes an invisible host: it has no background, tint, elevation or
        // outline, so Material's own sheet surface and shadow never show. Clipping is off so the
        // card and shadow can draw to the container's edges.
        bsContainer.setBackground(new ColorDrawable(Color.TRANSPARENT));
        ViewCompat.setBackgroundTintList(bsContainer, ColorStateList.valueOf(Color.TRANSPARENT));
        bsContainer.setClipChildren(false);
        bsContainer.setClipToPadding(false);
        bsContainer.setElevation(0f);
        bsContainer.setTranslationZ(0f);
        bsContainer.setStateListAnimator(null);
        bsContainer.setOutlineProvider(null);
    }

    /** Keeps the sheet's parents free of inset padding. */
    public static WindowInsetsCompat clearInsetsPadding(View view, WindowInsetsCompat insets) {
        // Insets are returned unconsumed so descendants, including the card's listener, still
        // receive them.
        view.setPadding(0, 0, 0, 0);
        return insets;
    }

    @Nullable
    public static WindowInsetsCompat getRootInsets(@NonNull View view) {
        return ViewCompat.getRootWindowInsets(view);
    }

    public static GradientDrawable createRoundedDrawable(float radiusTopPx, float radiusBottomPx, @ColorInt int backgroundColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(backgroundColor);
        // GradientDrawable reads x/y pairs for top-left, top-right, bottom-right, then
        // bottom-left, so the first four values round the top corners and the last four round the
        // bottom corners.
        drawable.setCornerRadii(new float[]{
                radiusTopPx, radiusTopPx, radiusTopPx, radiusTopPx,
                radiusBottomPx, radiusBottomPx, radiusBottomPx, radiusBottomPx,
        });
        return drawable;
    }

    public static GradientDrawable createCardDrawable(@NonNull View view) {
        return createCardDrawableForSurface(view, BackgroundStyle.getDefault());
    }

    public static GradientDrawable createRoundedSurfaceDrawable(
            @NonNull View view, float radiusTopPx, float radiusBottomPx, @NonNull BackgroundStyle surfaceStyle) {
        @ColorInt int background =
                view.getContext().getColor(surfaceStyle.colorRes);
        return createRoundedDrawable(radiusTopPx, radiusBottomPx, background);
    }

    public static GradientDrawable createCardDrawableForSurface(
            @NonNull View view, @NonNull BackgroundStyle surfaceStyle) {
        float radius = getCornerRadius(view);
        GradientDrawable drawable = createRoundedSurfaceDrawable(view, radius, radius, surfaceStyle);

        if (surfaceStyle.overlayShadow) {
            // Surfaces with an overlay shadow get a hairline border of at least one pixel.
            int strokeWidthPx = Math.max(
                    1,
                    Math.round(0.5f * view.getResources().getDisplayMetrics().density));
            drawable.setStroke(
                    strokeWidthPx,
                    view.getContext().getColor(
                            cn.dalrinia.mobile.android.R.color.qw_border_shadow));
        }

        return drawable;
    }

    /**
     * Used by layoutTask; reads root insets at call time, which may be null before attachment.
     */
    public static void applySheetInsets(
            BottomSheetBehavior<FrameLayout> behavior,
            FrameLayout bsContainer,
            View cardView,
            int horizontalMarginPx,
            int maxWidthPx,
            int maxHeightPx,
            int basePaddingBottomPx,
            int overlayRadiusPx) {
        layoutSheet(
                behavior,
                bsContainer,
                cardView,
                ViewCompat.getRootWindowInsets(bsContainer),
                horizontalMarginPx,
                maxWidthPx,
                maxHeightPx,
                basePaddingBottomPx,
                overlayRadiusPx);
    }

    /** Lays the sheet out again with freshly dispatched window insets. */
    public static WindowInsetsCompat applySheetLayoutInsets(
            BottomSheetBehavior<FrameLayout> behavior,
            FrameLayout bsContainer,
            View cardView,
            int horizontalMarginPx,
            int maxWidthPx,
            int maxHeightPx,
            int basePaddingBottomPx,
            int overlayRadiusPx,
            View view,
            WindowInsetsCompat insets) {
        // Insets are returned unconsumed after the layout so other listeners still see them.
        layoutSheet(
                behavior,
                bsContainer,
                cardView,
                insets,
                horizontalMarginPx,
                maxWidthPx,
                maxHeightPx,
                basePaddingBottomPx,
                overlayRadiusPx);
        return insets;
    }

    /** Re-runs the sheet layout whenever the decor view is laid out. */
    public static void onDecorLayoutChange(
            Runnable layoutTask,
            View view,
            int left,
            int top,
            int right,
            int bottom,
            int oldLeft,
            int oldTop,
            int oldRight,
            int oldBottom) {
        layoutTask.run();
    }

    public static void layoutSheet(
            @NonNull BottomSheetBehavior<FrameLayout> behavior,
            @NonNull FrameLayout bsContainer,
            @NonNull View cardView,
            @Nullable WindowInsetsCompat rootInsets,
            int horizontalMarginPx,
            int maxWidthPx,
            int maxHeightPx,
            int basePaddingBottomPx,
            int overlayRadiusPx) {
        int[] screen = getScreenSize(bsContainer);
        Insets navInsets = rootInsets == null
                ? Insets.NONE
                : rootInsets.getInsets(WindowInsetsCompat.Type.systemBars());
        SheetLayoutMath.SheetBounds geometry = SheetLayoutMath.computeBounds(
                screen[0],
                screen[1],
                navInsets.left,
                navInsets.top,
                navInsets.right,
                navInsets.bottom,
                horizontalMarginPx,
                maxWidthPx,
                maxHeightPx);
        // Zero-size bounds leave the previous container and card layout untouched.
        if (geometry.width == 0 || geometry.height == 0) return;

        // The container grows by the shadow inset on each side, limited by the space to the screen edge.
        int leftInset = Math.min(overlayRadiusPx, Math.max(0, geometry.left));
        // Example: screen width 1080, overlay 12, geometry.left 66 and width 948. There are 66 px
        // on each side, so both insets are 12, containerWidth = 972, containerLeft = 54 and the
        // right margin is 1080 - 54 - 972 = 54.
        int rightInset = Math.min(
                overlayRadiusPx,
                Math.max(0, screen[0] - geometry.left - geometry.width));
        int topInset = Math.min(overlayRadiusPx, Math.max(0, geometry.top));
        int bottomInset = Math.min(
                overlayRadiusPx,
                Math.max(0, screen[1] - geometry.top - geometry.height));
        int containerWidth = geometry.width + leftInset + rightInset;
        int containerHeight = geometry.height + topInset + bottomInset;
        int containerLeft = geometry.left - leftInset;

        // Keeps BottomSheetBehavior's width cap equal to the container width, so the behavior does
        // not narrow the sheet below the computed size.
        behavior.setMaxWidth(containerWidth);

        ViewGroup.LayoutParams lp = bsContainer.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
            int rightMargin = Math.max(0, screen[0] - containerLeft - containerWidth);
            // Params are rewritten only when something differs. This method runs from the decor
            // layout listener, and setLayoutParams requests a new layout, so rewriting them every
            // time would keep re-triggering that listener.
            if (mlp.width != containerWidth
                    || mlp.height != containerHeight
                    || mlp.leftMargin != containerLeft
                    || mlp.rightMargin != rightMargin) {
                mlp.width = containerWidth;
                mlp.height = containerHeight;
                mlp.leftMargin = containerLeft;
                mlp.rightMargin = rightMargin;
                // Vertical position comes from the expanded offset below, not from margins.
                mlp.topMargin = 0;
                mlp.bottomMargin = 0;
                bsContainer.setLayoutParams(mlp);
            }
        }

        // Giving the card margins equal to the insets places it exactly at the computed bounds
        // inside the enlarged container, with the shadow view filling the margin band.
        applyCardMargins(cardView, leftInset, topInset, rightInset, bottomInset);
        QWSheetOverlayShadowView shadow = findOverlayShadow(bsContainer);
        if (shadow != null) {
            shadow.setInsets(leftInset, topInset, rightInset, bottomInset);
        }

        // The container's top edge, e.g. geometry.top 600 with a topInset of 12 gives an offset of
        // 588; clamped so it is never negative.
        behavior.setExpandedOffset(Math.max(0, geometry.top - topInset));
        // Expanded is re-asserted on every layout so the sheet stays at the new offset after a
        // resize.
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);

        applyCardBottomPadding(cardView, geometry, rootInsets, basePaddingBottomPx);
    }

    /**
     * Card fills its container minus the given margins. Params without margin support only get
     * MATCH_PARENT sizes, and null params are left alone.
     */
    public static void applyCardMargins(@NonNull View cardView, int left, int top, int right, int bottom) {
        ViewGroup.LayoutParams lp = cardView.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
            if (mlp.width != ViewGroup.LayoutParams.MATCH_PARENT
                    || mlp.height != ViewGroup.LayoutParams.MATCH_PARENT
                    || mlp.leftMargin != left || mlp.topMargin != top
                    || mlp.rightMargin != right || mlp.bottomMargin != bottom) {
                mlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                mlp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                mlp.leftMargin = left;
                mlp.topMargin = top;
                mlp.rightMargin = right;
                mlp.bottomMargin = bottom;
                cardView.setLayoutParams(mlp);
            }
        } else if (lp != null
                && (lp.width != ViewGroup.LayoutParams.MATCH_PARENT
                        || lp.height != ViewGroup.LayoutParams.MATCH_PARENT)) {
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            cardView.setLayoutParams(lp);
        }
    }

}
