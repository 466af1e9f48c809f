/*
 * A text view whose measured height is raised to fit its line count, limited to between one line
 * and getMaxLines, plus top and bottom padding. The height never drops below what TextView
 * measured, and resolveSize then fits it to the parent's height constraint.
 */
package cn.dalrinia.mobile.android.base.designsystem.chat;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import android.annotation.NonNull;

final class QWRemoteCodeText extends AppCompatTextView {
    public QWRemoteCodeText(@NonNull Context context) {
        super(context);
    }

    @Override // android.widget.TextView, android.view.View
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int visibleLineCount = getLineCount();
        int maxDisplayLineCount = getMaxLines();
        // Reserve room for at least one line and at most the configured maximum.
        int clampedLineCount = visibleLineCount > maxDisplayLineCount ? maxDisplayLineCount : visibleLineCount;
        int numberOfVisibleLines = clampedLineCount < 1 ? 1 : clampedLineCount;
        // For example, with a line height of 20, five lines, maxLines 3 and padding of 8 top and
        // bottom, the required height is 20×3+16, which is 76.
        int requiredHeight = (getLineHeight() * numberOfVisibleLines) + getPaddingTop() + getPaddingBottom();
        int measuredHeight = getMeasuredHeight();
        if (requiredHeight < measuredHeight) {
            requiredHeight = measuredHeight;
        }
        setMeasuredDimension(getMeasuredWidth(), View.resolveSize(requiredHeight, heightMeasureSpec));
    }
}
