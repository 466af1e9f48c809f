/*
 * A text view whose text is painted with a horizontal gradient, from the secondary text color to
 * ColorUtils2.withAlpha of that color with 0. The gradient is rebuilt on each size change.
 */
package cn.dalrinia.mobile.android.base.designsystem.chat;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;

import androidx.appcompat.widget.AppCompatTextView;

import cn.dalrinia.mobile.android.R;

import unnamed.ColorUtils2;
import android.annotation.NonNull;

final class QWRemoteLoadingText extends AppCompatTextView {
    public QWRemoteLoadingText(@NonNull Context context2) {
        super(context2);
        ChatViewUtilsKt.applyChatTextStyle(this, 16.0f, false, 4, null);
        setTextColor(context2.getColor(R.color.qw_text_secondary));
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int color = getContext().getColor(R.color.qw_text_secondary);
        // The span is the measured text width, capped at w and floored at 1 for empty text or zero
        // width. For example, 300 px of text in a 200 px view spans 0 to 200, and CLAMP holds the
        // end color beyond that.
        float measuredWidth = getPaint().measureText(getText().toString());
        if (measuredWidth > ((float) w)) {
            measuredWidth = (float) w;
        }
        if (measuredWidth < 1.0f) {
            measuredWidth = 1.0f;
        }
        getPaint().setShader(new LinearGradient(0.0f, 0.0f, measuredWidth, 0.0f, color, ColorUtils2.withAlpha(color, 0), Shader.TileMode.CLAMP));
    }
}
