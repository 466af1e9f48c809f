package cn.dalrinia.mobile.android.biz.remotetask.connection;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.RippleDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dalrinia.mobile.android.R;
import cn.dalrinia.mobile.android.biz.remotetask.contract.RemoteDeviceTone;

import kotlin.collections.CollectionsKt;

import unnamed.ConnectionCallback2;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.RemoteDeviceItem;
import unnamed.ShapeDrawables;
import kotlin.jvm.internal.SourceDebugExtension;
import unnamed.Unreachable;
import unnamed.ViewUtils2;

@SourceDebugExtension("SMAP\nRemoteConnectionDeviceRowView.kt\nKotlin\n*S Kotlin\n*F\n+ 1 RemoteConnectionDeviceRowView.kt\ncn/dalrinia/mobile/android/biz/remotetask/connection/RemoteConnectionDeviceRowView\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,91:1\n1#2:92\n*E\n")
public final class RemoteConnectionDeviceRowView extends LinearLayout {
    
    @NonNull
    public final View indicator;
    
    @NonNull
    public final TextView labelView;
    
    @NonNull
    public final Button actionButton;
    @NonNull
    public final GradientDrawable toneBackground;
    @NonNull
    public final GradientDrawable ghostBackground;
    @NonNull
    public final RippleDrawable rippleBackground;
    
    @Nullable
    public RemoteDeviceItem device;
    
    @Nullable
    public ConnectionCallback2 listener;
    
    public RemoteConnectionDeviceRowView(@NonNull final Context context) {
        super(context);
        this.indicator = new View(context);
        this.labelView = new TextView(context);
        this.actionButton = new Button(context);
        this.toneBackground = ShapeDrawables.createShape(GradientDrawable.OVAL);
        GradientDrawable ghost = new GradientDrawable();
        ghost.setCornerRadius(ViewUtils2.dpToPx(this, 16));
        this.ghostBackground = ghost;
        // The ripple starts transparent, and bind() sets its pressed color. With no mask, the
        // ripple is clipped to the rounded ghost shape.
        this.rippleBackground = new RippleDrawable(ColorStateList.valueOf(0), this.ghostBackground, null);
        this.setOrientation(LinearLayout.HORIZONTAL);
        this.setGravity(Gravity.CENTER_VERTICAL);
        this.setPadding(ViewUtils2.dpToPx(this, 12), 0, ViewUtils2.dpToPx(this, 12), 0);
        FrameLayout indicatorFrame = new FrameLayout(context);
        indicatorFrame.addView(indicator, new FrameLayout.LayoutParams(ViewUtils2.dpToPx(this, 8), ViewUtils2.dpToPx(this, 8), Gravity.CENTER));
        // The indicator frame and its dot are excluded from accessibility along with their
        // descendants.
        indicatorFrame.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
        FrameLayout generatedFrameLayout = indicatorFrame;
        // The 8dp dot is centered in a 28dp by 44dp slot.
        addView((View) generatedFrameLayout, new LinearLayout.LayoutParams(ViewUtils2.dpToPx(this, 28), ViewUtils2.dpToPx(this, 44)));
        ViewUtils2.applyTextStyle(labelView, R.dimen.qwdt_font_font_size_body_base, R.dimen.qwdt_font_line_height_body_base, 500);
        labelView.setSingleLine();
        labelView.setEllipsize(TextUtils.TruncateAt.END);
        labelView.setPadding(ViewUtils2.dpToPx(this, 4), 0, ViewUtils2.dpToPx(this, 8), 0);
        TextView generatedTextView = labelView;
        addView(generatedTextView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
        ViewUtils2.applyTextStyle(actionButton, R.dimen.qwdt_font_font_size_body_sm, R.dimen.qwdt_font_line_height_body_sm, 500);
        actionButton.setAllCaps(false);
        // Both the TextView and the View minimum widths must be cleared for a short label to fit
        // tightly.
        actionButton.setMinWidth(0);
        actionButton.setMinimumWidth(0);
        // The button keeps a 44dp touch height, while the 6dp top and bottom insets draw a 32dp
        // background.
        actionButton.setMinHeight(ViewUtils2.dpToPx(this, 44));
        actionButton.setPadding(ViewUtils2.dpToPx(this, 14), 0, ViewUtils2.dpToPx(this, 14), 0);
        // Removes Button's default press elevation animation.
        actionButton.setStateListAnimator(null);
        indicator.setBackground(toneBackground);
        actionButton.setBackground(new InsetDrawable(rippleBackground, 0, ViewUtils2.dpToPx(this, 6), 0, ViewUtils2.dpToPx(this, 6)));
        Button generatedButton = actionButton;
        addView((View) generatedButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewUtils2.dpToPx(this, 44)));
        actionButton.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public final void onClick(View view) {
                RemoteDeviceItem currentDevice = device;
                // Rechecked at tap time. After reset() the device is null, so taps on a recycled
                // row do nothing.
                if (actionButton.isEnabled() && currentDevice != null && currentDevice.selectable) {
                    ConnectionCallback2 currentListener = listener;
                    if (currentListener != null) {
                        currentListener.onMessage(currentDevice.id);
                    }
                }
            }
        });
    }
    
    /**
     * Call before reusing the row. It disables the button and drops the device and listener, so no
     * callback can fire.
     */
    public final void reset() {
        this.actionButton.setEnabled(false);
        this.device = null;
        this.listener = null;
    }
    
    public final void bind(@NonNull RemoteDeviceItem item, boolean isConnecting, boolean isEnabled, @NonNull ConnectionCallback2 cb) {
        this.device = item;
        this.listener = cb;
        this.labelView.setText((CharSequence) item.name);
        this.labelView.setTextColor(this.getContext().getColor(R.color.qwdt_color_labels_base_primary));
        // Connect is allowed only when enabled, the device is selectable and no connection is in
        // progress.
        this.actionButton.setEnabled(isEnabled && item.selectable && !isConnecting);
        this.actionButton.setText((CharSequence) this.getContext().getString(isConnecting ? R.string.remote_ios_connection_connecting : R.string.remote_ios_connection_connect));
        // Must follow setText so the description matches the current Connect or Connecting label.
        this.actionButton.setContentDescription((CharSequence) (item.name + "\n" + this.actionButton.getText()));
        // Reads isEnabled, so it must stay after setEnabled above.
        this.actionButton.setAlpha(this.actionButton.isEnabled() ? 1.0f : 0.4f);
        this.actionButton.setTextColor(this.getContext().getColor(R.color.qwdt_color_labels_base_primary));
        androidx.core.view.ViewCompat.setTooltipText(this.actionButton, CollectionsKt.joinToString((Iterable) CollectionsKt.listOfNotNull(new String[] { item.statusText, item.disabledReason }), "\n", "", "", -1, "...", null));
        RemoteDeviceTone type = item.tone;
        int n;
        switch (type) {
            case online:
                n = R.color.qwdt_color_controls_active_normal;
                break;
            case offline:
                n = R.color.qwdt_color_labels_base_disabled;
                break;
            case unknown:
                n = R.color.qwdt_color_labels_base_tertiary;
                break;
            default:
                // Any other tone fails here, and the colors below are not applied.
                Unreachable.fail();
                return;
        }
        int n2 = n;
        toneBackground.setColor(this.getContext().getColor(n2));
        ghostBackground.setColor(this.getContext().getColor(R.color.qwdt_color_controls_ghost_button_normal));
        rippleBackground.setColor(ColorStateList.valueOf(this.getContext().getColor(R.color.qwdt_color_overlay_on_container_pressed)));
    }
}
