/*
 * Builds Material bottom-sheet dialogs that draw edge to edge behind the system bars, with a
 * dimmed scrim and a rounded card that slides up. A caller first gets a dialog from create or
 * createForToast, places its content, then calls a setupSheet overload; every overload funnels
 * into applyEdgeToEdge. That method reconfigures the window and clears padding and insets from the
 * ancestors of Material's sheet container. It also gives the card a top-rounded background and
 * starts the slide-in. Finally it installs an insets listener that keeps the card's bottom padding
 * equal to the system bar inset plus a fixed spacing.
 */
package unnamed;

import android.annotation.NonNull;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.PathInterpolator;
import android.widget.FrameLayout;

import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.ViewCompat;

import cn.dalrinia.mobile.android.R;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class BottomSheetEdgeToEdge {
    /**
     * Over 180 ms, the curve with control points (0,0) and (0.2,1) starts fast and eases into
     * rest.
     */
    public static final long ENTRANCE_DURATION_MS = 180L;
    public static final PathInterpolator ENTRANCE_INTERPOLATOR = new PathInterpolator(0.0f, 0.0f, 0.2f, 1.0f);
    /**
     * Used as the window dim amount on the 0 to 1 scale, where 0 leaves the content behind
     * untouched and 1 blacks it out.
     */
    public static final float SCRIM_ALPHA = 0.3f;

    @NonNull
    public static BottomSheetDialog create(@NonNull Context context) {
        return create(context, false);
    }

    @NonNull
    public static BottomSheetDialog createForToast(@NonNull Context context) {
        return create(context, true);
    }

    /**
     * Both variants use the same edge-to-edge theme; only the toast variant builds a
     * CompactSheetDialog. If the dialog has no window, Failures.fail is called and null is
     * returned, which callers must handle.
     */
    public static BottomSheetDialog create(@NonNull Context context, boolean forToasts) {
        BottomSheetDialog sheetDialog;
        if (forToasts) {
            sheetDialog = new CompactSheetDialog(context, null, R.style.Theme_DalriNia_CompactSheetEdgeToEdge);
        }
        else {
            sheetDialog = new BottomSheetDialog(context, R.style.Theme_DalriNia_CompactSheetEdgeToEdge);
        }

        sheetDialog.setCanceledOnTouchOutside(true);

        Window window = sheetDialog.getWindow();
        if (window == null) {
            Failures.fail("Sheet window missing");
            return null;
        }

        // Applied here so the dialog is already edge to edge before content is attached;
        // applyEdgeToEdge applies the same settings once more.
        configureWindow(window);

        return sheetDialog;
    }

    /**
     * Uses the default background style and no completion callback.
     */
    public static void setupSheet(@NonNull BottomSheetDialog sheetDialog,
                                  @NonNull View cardView,
                                  @NonNull View contentRoot,
                                  @NonNull View dragHandle) {
        applyEdgeToEdge(sheetDialog, cardView, contentRoot, dragHandle, BackgroundStyle.getDefault(), null);
    }

    public static void setupSheet(@NonNull BottomSheetDialog sheetDialog,
                                  @NonNull View cardView,
                                  @NonNull View contentRoot,
                                  @NonNull View dragHandle,
                                  @NonNull BackgroundStyle style) {
        applyEdgeToEdge(sheetDialog, cardView, contentRoot, dragHandle, style, null);
    }

    /**
     * onAnimationEnd runs when the slide-in completes and may be null.
     */
    public static void setupSheet(@NonNull BottomSheetDialog sheetDialog,
                                  @NonNull View cardView,
                                  @NonNull View contentRoot,
                                  @NonNull View dragHandle,
                                  Runnable onAnimationEnd) {
        applyEdgeToEdge(sheetDialog, cardView, contentRoot, dragHandle, BackgroundStyle.getDefault(), onAnimationEnd);
    }

    /**
     * The sheet container must already exist when this runs. configureBottomSheet looks it up by
     * id, and if it is absent that method calls Failures.fail and skips the behavior setup, while
     * the rest of this method still runs.
     */
    public static void applyEdgeToEdge(@NonNull BottomSheetDialog sheetDialog,
                                       @NonNull View cardView,
                                       @NonNull View contentRoot,
                                       @NonNull View dragHandle,
                                       @NonNull BackgroundStyle style,
                                       Runnable onAnimationEnd) {
        Window window = sheetDialog.getWindow();
        if (window == null) {
            Failures.fail("Sheet window missing");
            return;
        }

        configureWindow(window);
        contentRoot.setBackground(new ColorDrawable(Color.TRANSPARENT));

        GradientDrawable cardDecor = createCardBackground(cardView, style);
        cardView.setBackground(cardDecor);

        // A zero inset gives the card its base spacing before the first insets pass; the listener
        // below replaces this padding once real insets arrive.
        applyBottomPadding(contentRoot, cardView, 0);
        configureBottomSheet(sheetDialog);
        animateEntrance(cardView, onAnimationEnd);

        dragHandle.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);

        // Each dispatch recomputes the card's bottom padding from the current system bar inset.
        // For example, a spacing of 16 px and a 48 px bottom bar give 64 px.
        ViewCompat.setOnApplyWindowInsetsListener(
                contentRoot,
                (v, insets) -> applyInsets(contentRoot, cardView, v, insets)
        );

        // Requests a dispatch so the listener runs even if the window received its insets before
        // the listener was installed.
        ViewCompat.requestApplyInsets(contentRoot);
    }

    /**
     * Makes the window transparent, full-screen and bottom-aligned so only the card draws, with
     * the dim flag providing the scrim.
     */
    public static void configureWindow(@NonNull Window window) {
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setDimAmount(SCRIM_ALPHA);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        // From API 30, setDecorFitsSystemWindows(false) lets content extend under the status and
        // navigation bars; older versions get the same layout through the LAYOUT_STABLE and
        // LAYOUT_FULLSCREEN flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.setDecorFitsSystemWindows(false);
        }
        else {
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            );
        }

        // From API 29 the system may add a contrast scrim behind a transparent navigation bar;
        // turning it off keeps the bar see-through over the card.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.setNavigationBarContrastEnforced(false);
        }

        window.setNavigationBarColor(Color.TRANSPARENT);
        window.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT
        );
        window.setGravity(Gravity.BOTTOM);
    }

    /**
     * Walks from the sheet container up through every ViewGroup ancestor, stopping at the first
     * parent that is not a ViewGroup. It turns off fitsSystemWindows and zeroes padding at each
     * level so no ancestor lifts the card above the bars; the card pads for the inset itself.
     */
    public static void configureBottomSheet(@NonNull BottomSheetDialog sheetDialog) {
        FrameLayout bottomSheet = (FrameLayout) sheetDialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
        if (bottomSheet == null) {
            Failures.fail("Material bottom sheet container missing");
            return;
        }

        for (ViewParent parent = bottomSheet; parent instanceof ViewGroup; parent = parent.getParent()) {
            ViewGroup group = (ViewGroup) parent;
            group.setFitsSystemWindows(false);
            group.setPadding(0, 0, 0, 0);
            // The listener zeroes the ancestor's padding on every dispatch and passes the insets
            // on unchanged, so descendants still receive them.
            ViewCompat.setOnApplyWindowInsetsListener(
                    group,
                    (v, insets) -> {
                        return clearInsets(v, insets);
                    }
            );
        }

        Window window = sheetDialog.getWindow();
        if (window != null) {
            // Keep the sheet's parents free of system window padding after every layout pass
            window.getDecorView()
                    .addOnLayoutChangeListener(
                            (v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
                                for (ViewParent parent = bottomSheet; parent instanceof ViewGroup; parent = parent.getParent()) {

                                    ViewGroup group = (ViewGroup) parent;
                                    // Only ancestors that have regained padding or
                                    // fitsSystemWindows since the last pass are reset.
                                    if (group.getPaddingLeft() != 0 ||
                                            group.getPaddingTop() != 0 ||
                                            group.getPaddingRight() != 0 ||
                                            group.getPaddingBottom() != 0 ||
                                            group.getFitsSystemWindows()) {
                                        group.setFitsSystemWindows(false);
                                        group.setPadding(0, 0, 0, 0);
                                    }
                                }
                            }
                    );
        }

        // With the container's background, tint, elevation, shadow animator and outline cleared,
        // the card's rounded drawable is the only visible surface. With clipping off, the card can
        // draw outside the container's bounds.
        bottomSheet.setBackground(new ColorDrawable(Color.TRANSPARENT));
        ViewCompat.setBackgroundTintList(bottomSheet, ColorStateList.valueOf(Color.TRANSPARENT));
        bottomSheet.setClipChildren(false);
        bottomSheet.setClipToPadding(false);
        bottomSheet.setClipToOutline(false);
        bottomSheet.setElevation(0f);
        bottomSheet.setTranslationZ(0f);
        bottomSheet.setStateListAnimator(null);
        bottomSheet.setOutlineProvider(null);

        // The sheet opens fully expanded, sizes to its content and skips the collapsed state, so a
        // downward drag hides it. The gesture inset is ignored because the card already pads for
        // the bottom bar.
        BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(bottomSheet);
        behavior.setGestureInsetBottomIgnored(true);
        behavior.setSkipCollapsed(true);
        behavior.setHideable(true);
        behavior.setFitToContents(true);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /**
     * Zeroes all of the root's padding when its left, right or bottom side is non-zero; top alone
     * does not trigger this. It then sets the card's bottom padding to the inset plus the medium
     * spacing and leaves the card's other sides as they are. Each setter runs only when the value
     * differs.
     */
    public static void applyBottomPadding(@NonNull View rootView, @NonNull View cardView, int bottomInset) {
        if (rootView.getPaddingLeft() != 0 ||
                rootView.getPaddingRight() != 0 ||
                rootView.getPaddingBottom() != 0) {
            rootView.setPadding(0, 0, 0, 0);
        }

        int targetPadding = bottomInset + getDimensionPx(cardView, R.dimen.qw_spacing_component_md);
        if (cardView.getPaddingBottom() != targetPadding) {
            cardView.setPadding(
                    cardView.getPaddingLeft(),
                    cardView.getPaddingTop(),
                    cardView.getPaddingRight(),
                    targetPadding
            );
        }
    }

    /**
     * Places the card one screen height down at once, so it never shows at its final spot. After
     * the next layout pass it uses the measured height, or the screen height when that height is
     * 0, and animates up to 0. Any running animation is cancelled first; onEnd runs only if the
     * animation completes, not if it is cancelled.
     */
    public static void animateEntrance(@NonNull View content, Runnable onEnd) {
        content.animate().cancel();
        content.setTranslationY(content.getResources().getDisplayMetrics().heightPixels);

        content.post(
                () -> {
                    int offset = content.getHeight() > 0 ? content.getHeight() : content.getResources().getDisplayMetrics().heightPixels;
                    content.setTranslationY(offset);
                    content.animate()
                            .translationY(0f)
                            .setDuration(ENTRANCE_DURATION_MS)
                            .setInterpolator(ENTRANCE_INTERPOLATOR)
                            .withEndAction(
                                    () -> {
                                        if (onEnd != null) {
                                            onEnd.run();
                                        }
                                    }
                            )
                            .start();
                }
        );
    }

    /**
     * The eight radii are x/y pairs for top-left, top-right, bottom-right and bottom-left. The
     * first four values round the top corners, and the last four leave the bottom square against
     * the screen edge.
     */
    public static GradientDrawable createCardBackground(@NonNull View contentRoot, @NonNull BackgroundStyle style) {
        float cornerRadius = contentRoot.getResources().getDimension(R.dimen.qw_radius_6xl);

        GradientDrawable background = new GradientDrawable();
        background.setColor(contentRoot.getContext().getColor(style.colorRes));
        background.setCornerRadii(
                new float[] {
                        cornerRadius,
                        cornerRadius,
                        cornerRadius,
                        cornerRadius,
                        0f,
                        0f,
                        0f,
                        0f
                }
        );

        return background;
    }

    /**
     * Rounds the float dimension to the nearest pixel, e.g. 16.5 becomes 17.
     */
    public static int getDimensionPx(@NonNull View view, int resId) {
        return Math.round(view.getResources().getDimension(resId));
    }

    /**
     * Uses the bottom of the system-bar insets and returns the insets unconsumed so child views
     * still see them.
     */
    public static WindowInsetsCompat applyInsets(View rootView, View cardView, View dragHandle, WindowInsetsCompat insets) {
        applyBottomPadding(rootView, cardView, insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom);
        return insets;
    }

    public static WindowInsetsCompat clearInsets(View rootView, WindowInsetsCompat insets) {
        rootView.setPadding(0, 0, 0, 0);
        return insets;
    }
}
