/*
 * Text view that draws with the icon font from the taopai/dd_iconfont.ttf asset. All instances
 * share one static Typeface, which is loaded on the first attach and released when the last
 * attached instance detaches, with attachCount tracking how many instances are attached.
 */
package com.taobao.taopai.ui.record;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class DDIconFontTextView extends TextView {

    public static Typeface iconTypeface;

    public static int attachCount;

    public DDIconFontTextView(Context context) {
        super(context);
    }

    public DDIconFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DDIconFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // If loading fails, the typeface stays null, the view falls back to the default font, and
        // the next attach tries again.
        if (iconTypeface == null) {
            try {
                iconTypeface = Typeface.createFromAsset(getContext().getAssets(), "taopai/dd_iconfont.ttf");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        setTypeface(iconTypeface);
        attachCount++;
    }

    @Override
    public void onDetachedFromWindow() {
        setTypeface(null);
        // Each detach must pair with an earlier attach; once the count reaches zero, the shared
        // typeface is dropped and is reloaded on the next attach.
        attachCount--;
        if (attachCount == 0)
            iconTypeface = null;
        super.onDetachedFromWindow();
    }
}
