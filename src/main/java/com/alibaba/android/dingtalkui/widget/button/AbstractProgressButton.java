/*
 * Button base that also holds a loading view and a content container looked up from the inflated
 * layout. For wrap-content styles it sizes itself from the measured text width plus padding,
 * instead of padding the text view.
 */
package com.alibaba.android.dingtalkui.widget.button;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.dingtalkui.widget.loading.DtLoadingViewIft;

import unnamed.ButtonStyle;
import unnamed.ButtonView;
import unnamed.LoadingContainer;
import android.annotation.Nullable;

public abstract class AbstractProgressButton extends AbstractButton implements ButtonView, LoadingContainer {

    public DtLoadingViewIft loadingView;
    public View contentContainer;

    public AbstractProgressButton(Context context) {
        super(context);
        init(null);
    }

    public AbstractProgressButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public AbstractProgressButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * Runs after the base constructor has inflated the layout, so both lookups can find their
     * views.
     */
    private void init(@Nullable AttributeSet attrs) {
        loadingView = getLoadingViewInParent();
        contentContainer = getContentContainerInParent();
    }

    @Override
    public void setStyle(ButtonStyle style) {
        super.setStyle(style);

        setBackground(style.getBackground());
        // The text view's background is cleared so that only the frame's background shows.
        textView.setBackground(null);

        int padding = style.getPadding();
        textView.setPadding(0, 0, 0, 0);
        // -2 is the WRAP_CONTENT value. The padding moves from the text view into the width: text
        // measuring 60.4 px with padding 12 gives (int)(60.4+24)=84. This runnable is posted after
        // the one from super.setStyle, so its width wins. The text is measured at this call, so a
        // later setText does not resize the button.
        if (-2 == style.getWidth()) {
            final Paint paint = textView.getPaint();
            final float textWidth = textView.getText() != null ? paint.measureText(textView.getText().toString()) : 0;
            post(new Runnable() {
                @Override
                public void run() {
                    ViewGroup.LayoutParams params = getLayoutParams();
                    params.height = style.getHeight();
                    params.width = (int) (textWidth + padding * 2);
                    setLayoutParams(params);
                }
            });
        }
    }
}
