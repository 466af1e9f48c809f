/*
 * A text view in the error color that shows a localized message for a LoginFailureUiKind and
 * collapses when it is given none. The shorter constructors reach the full one through the mask
 * constructor, which turns masked arguments into null attributes and a zero style.
 */
package cn.dalrinia.mobile.android.biz.login;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import cn.dalrinia.mobile.android.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.MethodOnlyMarker;
import android.annotation.NonNull;
import android.annotation.Nullable;

public final class AuthenticationFailureView extends AppCompatTextView {
    @MethodOnlyMarker
    public AuthenticationFailureView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setTextColor(context.getColor(R.color.qw_status_error));
        this.setTextAppearance(R.style.TextAppearance_DalriNia_Small);
        // A polite live region, so screen readers announce new failure text without the view
        // taking focus.
        this.setAccessibilityLiveRegion(View.ACCESSIBILITY_LIVE_REGION_POLITE);
    }

    @MethodOnlyMarker
    public AuthenticationFailureView(@NonNull Context context) {
        // Mask 6 sets bits 2 and 4, so attrs becomes null and defStyleAttr becomes 0.
        this(context, (AttributeSet)null, 0, 6, (DefaultConstructorMarker)null);
    }

    @MethodOnlyMarker
    public AuthenticationFailureView(@NonNull Context context, @Nullable AttributeSet attrs) {
        // Mask 4 sets only bit 4, so defStyleAttr defaults to 0 while the given attrs are kept.
        this(context, attrs, 0, 4, (DefaultConstructorMarker)null);
    }

    /**
     * marker is ignored; only the mask bits choose which arguments are replaced.
     */
    public AuthenticationFailureView(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public final void showFailure(@Nullable LoginFailureUiKind kind) {
        if (kind == null) {
            this.setText((CharSequence)null);
            // GONE, so a cleared error takes no space in the layout.
            this.setVisibility(View.GONE);
        } else {
            // The text is set from the string resource id that LoginMessages returns for this
            // kind.
            this.setText(LoginMessages.loginFailureMessageId(kind));
            this.setVisibility(View.VISIBLE);
        }
    }
}
