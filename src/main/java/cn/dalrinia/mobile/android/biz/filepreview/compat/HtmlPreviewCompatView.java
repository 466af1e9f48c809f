/*
 * Builds the HTML preview screen around a caller-supplied content container. A top bar sits above
 * a frame that stacks the content, a centred loading or failure panel, a corner retry chip and a
 * bottom toast. Taps are not handled here; they are forwarded as HtmlPreviewAction values through
 * onAction. render maps an HtmlPreviewUi snapshot onto the title, the save action and the
 * visibility of each overlay. showToast and hideToast share one runnable, which is posted for
 * three seconds and cancelled on detach.
 */
package cn.dalrinia.mobile.android.biz.filepreview.compat;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dalrinia.mobile.android.R;
import cn.dalrinia.mobile.android.base.designsystem.assets.QWDesignAsset;
import cn.dalrinia.mobile.android.base.designsystem.loading.QWLoadingIndicator;
import cn.dalrinia.mobile.android.base.designsystem.navigation.QWTopBar;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import unnamed.HtmlPreviewUi;
import unnamed.ToolbarAction;

public final class HtmlPreviewCompatView extends LinearLayout {
    @NotNull
    public final Function1<HtmlPreviewAction, Unit> onAction;
    @NotNull
    public final QWTopBar topBar;
    @NotNull
    public final QWLoadingIndicator loadingIndicator;
    @NotNull
    public final TextView messageView;
    @NotNull
    public final Button retryButton;
    @NotNull
    public final LinearLayout stateContainer;
    @NotNull
    public final TextView inlineRetryView;
    @NotNull
    public final TextView toastView;
    /**
     * One shared instance, so removeCallbacks can cancel exactly the delayed hide that showToast
     * posted.
     */
    @NotNull
    public final Runnable hideToastRunnable;
    
    public HtmlPreviewCompatView(@NotNull
    Context context, @NotNull
    FrameLayout contentContainer, @NotNull
    Function1<? super HtmlPreviewAction, Unit> onAction) {
        super(context);
        // Casts away the wildcard so the field's type can be invoked directly with
        // HtmlPreviewAction values.
        this.onAction = (Function1<HtmlPreviewAction, Unit>) onAction;
        topBar = new QWTopBar(context);
        loadingIndicator = new QWLoadingIndicator(context);
        TextView message = new TextView(context);
        message.setGravity(Gravity.CENTER);
        int textPrimary = R.color.qw_text_primary;
        message.setTextColor(context.getColor(textPrimary));
        message.setPadding(0, dp(16), 0, dp(16));
        messageView = message;
        Button retry = new Button(context);
        int retryText = R.string.common_retry;
        retry.setText(retryText);
        // Both retry controls send RETRY: this button appears inside the panel in the FAILED
        // phase, and the inline chip appears over the content in the CONTENT phase.
        retry.setOnClickListener(view -> this.onAction.invoke(HtmlPreviewAction.RETRY));
        retryButton = retry;
        LinearLayout container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setGravity(Gravity.CENTER);
        container.setPadding(dp(24), dp(24), dp(24), dp(24));
        container.addView(loadingIndicator, new LinearLayout.LayoutParams(dp(32), dp(32)));
        container.addView(messageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        container.addView(retryButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        stateContainer = container;
        // The inline chip reuses the retry string but has its own accent colour, a 16dp rounded
        // background and a minimum height of 48dp.
        TextView inlineRetry = new TextView(context);
        inlineRetry.setText(retryText);
        inlineRetry.setTextColor(context.getColor(R.color.qw_text_accent_normal));
        GradientDrawable background = new GradientDrawable();
        int bgMaterial = R.color.qw_bg_material;
        background.setColor(context.getColor(bgMaterial));
        background.setCornerRadius(dp(16));
        inlineRetry.setBackground(background);
        inlineRetry.setGravity(Gravity.CENTER);
        inlineRetry.setMinimumHeight(dp(48));
        inlineRetry.setPadding(dp(12), dp(8), dp(12), dp(8));
        inlineRetry.setOnClickListener(view -> this.onAction.invoke(HtmlPreviewAction.RETRY));
        inlineRetryView = inlineRetry;
        TextView toast = new TextView(context);
        toast.setTextColor(context.getColor(textPrimary));
        toast.setBackgroundColor(context.getColor(bgMaterial));
        toast.setGravity(Gravity.CENTER);
        toast.setPadding(dp(16), dp(12), dp(16), dp(12));
        toast.setAccessibilityLiveRegion(View.ACCESSIBILITY_LIVE_REGION_POLITE);
        // The toast stays hidden until showToast gives it text.
        toast.setVisibility(View.GONE);
        toastView = toast;
        // Clears the text as well as hiding the view, so a hidden toast keeps no stale message.
        hideToastRunnable = () -> {
            toastView.setVisibility(View.GONE);
            toastView.setText(null);
        };
        setOrientation(LinearLayout.VERTICAL);
        // Turns off framework save and restore of view state for this view, and for the content
        // container when its parent saves or restores, so their state comes from render and the
        // caller.
        setSaveEnabled(false);
        contentContainer.setSaveEnabled(false);
        contentContainer.setSaveFromParentEnabled(false);
        setBackgroundColor(context.getColor(R.color.qw_bg_normal));
        topBar.setLeadingAction(new ToolbarAction(QWDesignAsset.QW_ICON_BACK_BORDERLESS,
                context.getString(R.string.toolbar_back_accessibility_label),
                () -> this.onAction.invoke(HtmlPreviewAction.BACK), true));
        addView(topBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(52)));
        // Detach the content from any previous parent before re-hosting it
        ViewParent parent = contentContainer.getParent();
        ViewGroup group;
        if (parent instanceof ViewGroup) {
            group = (ViewGroup) parent;
        } else {
            group = null;
        }
        if (group != null) {
            // A view can have only one parent; addView below throws IllegalStateException if the
            // container is still attached elsewhere.
            group.removeView(contentContainer);
        }
        // A FrameLayout draws later children on top, so the state panel covers the content, and
        // the chip and toast sit above both.
        ViewGroup frame = new FrameLayout(context);
        frame.addView(contentContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        frame.addView(stateContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        FrameLayout.LayoutParams retryParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Gravity.TOP | Gravity.END
        retryParams.gravity = Gravity.END | Gravity.TOP;
        retryParams.topMargin = dp(12);
        retryParams.setMarginEnd(dp(12));
        frame.addView(inlineRetryView, retryParams);
        FrameLayout.LayoutParams toastParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Gravity.BOTTOM
        toastParams.gravity = Gravity.BOTTOM;
        frame.addView(toastView, toastParams);
        // Zero height with weight 1 makes the frame take all the space below the 52dp top bar.
        addView(frame, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0F));
        // Starts in a loading snapshot with an empty title and no save or retry, so the spinner
        // shows before the caller's first render.
        render(new HtmlPreviewUi("", HtmlPreviewPhase.LOADING, null, false, false, "und", false));
    }
    
    /**
     * Cancels any pending timed hide and then hides at once; showToast calls this first so an old
     * timer cannot cut a new message short.
     */
    public final void hideToast() {
        removeCallbacks(hideToastRunnable);
        hideToastRunnable.run();
    }
    
    // Converts dp to pixels, rounded to the nearest pixel
    public final int dp(int value) {
        // Adding 0.5 before truncation rounds positive results, e.g. 52dp at density 2.625 is
        // 136.5 and becomes 137 pixels.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5F);
    }
    
    public final void render(@NotNull
    HtmlPreviewUi ui) {
        topBar.setTitle(ui.title);
        // The download action appears only when canSave; otherwise the empty list removes any
        // trailing action from an earlier render.
        topBar.setTrailingActions(ui.canSave
                ? CollectionsKt.listOf(new ToolbarAction(QWDesignAsset.QW_ICON_DOWNLOAD,
                getContext().getString(R.string.chat_file_preview_save_to_local),
                () -> onAction.invoke(HtmlPreviewAction.SAVE), true)) : EmptyList.INSTANCE);
        HtmlPreviewPhase content = HtmlPreviewPhase.CONTENT;
        // The panel covers the content in every phase but CONTENT, including CLOSED; the spinner
        // shows only in LOADING and the message only in FAILED.
        stateContainer.setVisibility(ui.phase == content ? View.GONE : View.VISIBLE);
        loadingIndicator.setVisibility(ui.phase == HtmlPreviewPhase.LOADING ? View.VISIBLE : View.GONE);
        HtmlPreviewPhase failed = HtmlPreviewPhase.FAILED;
        messageView.setVisibility(ui.phase == failed ? View.VISIBLE : View.GONE);
        // A null failure text falls back to the generic failure string; the text is set even while
        // the message is hidden.
        String message = ui.failureText;
        if (message == null) {
            message = getContext().getString(R.string.chat_file_preview_html_preview_failed);
        }
        messageView.setText(message);
        // In LOADING and CLOSED neither retry control shows, whatever canRetry says.
        retryButton.setVisibility(ui.phase == failed && ui.canRetry ? View.VISIBLE : View.GONE);
        inlineRetryView.setVisibility(ui.phase == content && ui.canRetry ? View.VISIBLE : View.GONE);
    }
    
    public final void showToast(@Nullable
    String message) {
        hideToast();
        // A null message only clears whatever toast was showing.
        if (message == null) {
            return;
        }
        toastView.setText(message);
        toastView.setVisibility(View.VISIBLE);
        // The same runnable hides the toast after 3000 ms unless hideToast or another showToast
        // removes it first.
        postDelayed(hideToastRunnable, 3000L);
    }
    
    @Override
    public void onDetachedFromWindow() {
        // Removes the pending hide before detaching, so the runnable does not run later on a
        // detached view.
        hideToast();
        super.onDetachedFromWindow();
    }
}
