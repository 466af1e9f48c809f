/*
 * Touch listener that passes every touch, together with the footer adapter and icon it was built
 * with, to EmotionFooterView.EmotionPagerAdapter.onIconTouch.
 */
package unnamed;

import com.alibaba.android.dingtalkbase.widgets.views.Emotion.EmotionPagerAdapter;

import android.view.MotionEvent;
import android.view.View;

import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView;
import com.alibaba.android.dingtalkbase.widgets.views.Emotion.EmotionFooterView;

public final class EmotionFooterTouchListener implements View.OnTouchListener {

    public final EmotionFooterView.EmotionPagerAdapter footer;

    public final IconFontTextView icon;

    public EmotionFooterTouchListener(EmotionFooterView.EmotionPagerAdapter footer, IconFontTextView icon) {
        this.footer = footer;
        this.icon = icon;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        EmotionFooterView.EmotionPagerAdapter.onIconTouch(this.footer, this.icon, view, event);
        // Returning false leaves the event unconsumed, so the view's own onTouchEvent handling
        // still runs afterwards.
        return false;
    }
}
