package cn.dalrinia.mobile.android.biz.remotetask.connection;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import cn.dalrinia.mobile.android.R;
import cn.dalrinia.mobile.android.base.designsystem.button.QWPrimaryButton;

import kotlin.collections.CollectionsKt;
import kotlin.math.MathKt;

import unnamed.ConnectionCallback2;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.RemoteConnectionSnapshot;
import unnamed.TextViewHelper;
import unnamed.ViewUtils2;

/**
 * Guide screen with an image, a title, body text and one action button, centered and scrollable
 * when it does not fit.
 */
public final class RemoteConnectionGuideView extends ScrollView {
    
    @NonNull
    public final TextView titleView;
    
    @NonNull
    public final TextView bodyView;
    
    @NonNull
    public final QWPrimaryButton actionButton;
    
    @Nullable
    public RemoteConnectionSnapshot content;
    
    @Nullable
    public ConnectionCallback2 listener;
    
    public RemoteConnectionGuideView(@NonNull final Context context) {
        super(context);
        this.titleView = new TextView(context);
        this.bodyView = new TextView(context);
        this.actionButton = new QWPrimaryButton(context);
        // fillViewport stretches the frame to the viewport height, so short content is centered
        // vertically by the frame's CENTER gravity.
        this.setFillViewport(true);
        this.setVerticalScrollBarEnabled(false);
        final int horizontal = this.getResources().getDimensionPixelSize(R.dimen.qwdt_space_padding_xxl);
        this.setPadding(horizontal, 0, horizontal, 0);
        final ViewGroup frame = new FrameLayout(context);
        final RemoteConnectionCenteredColumn column = new RemoteConnectionCenteredColumn(context);
        column.setOrientation(LinearLayout.VERTICAL);
        // Centers the wrap-width image and button.
        column.setGravity(Gravity.CENTER_HORIZONTAL);
        final int bottomPadding = column.getResources().getDimensionPixelSize(R.dimen.qwdt_space_padding_xxxl);
        column.setPadding(0, 0, 0, bottomPadding);
        final ImageView guideImage = new ImageView(context);
        guideImage.setImageResource(R.drawable.remote_connection_guide);
        guideImage.setAdjustViewBounds(true);
        guideImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The image scales down and keeps its aspect ratio, never taller than 160dp.
        guideImage.setMaxHeight(ViewUtils2.dpToPx((View)guideImage, 160));
        // Decorative image, not announced by accessibility.
        guideImage.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        column.addView((View)guideImage, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        final LinearLayout textColumn = new LinearLayout(context);
        textColumn.setOrientation(LinearLayout.VERTICAL);
        final int textPadding = textColumn.getResources().getDimensionPixelSize(R.dimen.qwdt_space_padding_xxxxl);
        textColumn.setPadding(textPadding, 0, textPadding, 0);
        ViewUtils2.applyTextStyle(this.titleView, R.dimen.qwdt_font_font_size_body_large, R.dimen.qwdt_font_line_height_body_large, 600);
        this.titleView.setGravity(Gravity.CENTER);
        ViewCompat.setAccessibilityHeading(this.titleView, true);
        final int rawFontSize = R.dimen.qwdt_font_font_size_body_sm;
        ViewUtils2.applyTextStyle(this.bodyView, rawFontSize, R.dimen.qwdt_font_line_height_body_sm, 400);
        this.bodyView.setGravity(Gravity.CENTER);
        // Body line height is 1.65 times the body font size in pixels.
        TextViewHelper.setLineHeight(this.bodyView, MathKt.roundToInt(this.getResources().getDimension(rawFontSize) * 1.65f));
        textColumn.addView((View)this.titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        final LinearLayout.LayoutParams bodyParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bodyParams.topMargin = this.getResources().getDimensionPixelSize(R.dimen.qwdt_space_gap_section_sm);
        textColumn.addView((View)this.bodyView, bodyParams);
        final int sectionGap = R.dimen.qwdt_space_gap_section_xxl;
        final LinearLayout.LayoutParams textColumnParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textColumnParams.topMargin = this.getResources().getDimensionPixelSize(sectionGap);
        column.addView((View)textColumn, textColumnParams);
        this.actionButton.setSize(QWPrimaryButton.Size.COMPACT);
        final LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonParams.topMargin = this.getResources().getDimensionPixelSize(sectionGap);
        column.addView((View)this.actionButton, buttonParams);
        // Stays disabled until bind() sets it from the action.
        this.actionButton.setEnabled(false);
        this.actionButton.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public final void onClick(View view) {
                RemoteConnectionSnapshot currentContent = content;
                // Visibility, bound content and actionability are rechecked at tap time before
                // onOpen fires.
                if (getVisibility() == View.VISIBLE && currentContent != null && ViewUtils2.isReady(currentContent.connect)) {
                    ConnectionCallback2 currentListener = listener;
                    if (currentListener != null) {
                        currentListener.onOpen();
                    }
                }
                // Runs on every tap, including taps that were ignored.
                actionButton.resetInteraction();
            }
        });
        frame.addView((View)column, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addView((View) frame, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
    
    public final void bind(@NonNull RemoteConnectionSnapshot state, @NonNull ConnectionCallback2 cb) {
        this.content = state;
        this.listener = cb;
        this.titleView.setText((CharSequence) state.title);
        this.bodyView.setText((CharSequence) CollectionsKt.joinToString((Iterable) state.instructions, "\n", "", "", -1, "...", null));
        this.titleView.setTextColor(this.getContext().getColor(R.color.qwdt_color_labels_base_primary));
        this.bodyView.setTextColor(this.getContext().getColor(R.color.qwdt_color_labels_base_secondary));
        // Body text is drawn at 60% opacity on top of the secondary label color.
        this.bodyView.setAlpha(0.6f);
        this.setBackgroundColor(this.getContext().getColor(R.color.qwdt_color_backgrounds_base_normal));
        this.actionButton.setText(state.connect.label);
        // Visibility and enabled state are set independently, so a visible button can still be
        // disabled.
        this.actionButton.setVisibility(state.connect.visible ? View.VISIBLE : View.GONE);
        this.actionButton.setEnabled(ViewUtils2.isReady(state.connect));
        this.actionButton.setLoading(state.connect.busy);
        ViewCompat.setTooltipText(this.actionButton, state.connect.disabledReason);
    }
}
