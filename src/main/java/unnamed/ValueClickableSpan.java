/*
 * Link span that carries a string value. A click goes to the widget when it implements
 * OnValueClickListener and otherwise to the parent span's handling. The text color is always set
 * to the theme's primary color.
 */
package unnamed;

import android.text.TextPaint;
import android.view.View;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkui.utils.ContextUtils;

/**
 * 可点击的Span实现，点击时把自身交给实现了{@link OnValueClickListener}的视图处理
 *
 */
public class ValueClickableSpan extends LinkSpan implements EffectContent<String> {

    /**
     * 点击监听器
     */
    public interface OnValueClickListener {
        /**
         * 这个方法会在视图上的Span被点击时调用
         *
         * @param span 被点击的Span
         */
        void onValueClick(ValueClickableSpan span);
    }

    public final String value;

    public ValueClickableSpan(String value) {
        super(null, value);
        this.value = value;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public void onClick(View widget) {
        // The listener receives this span and can read getValue; the parent click handling does
        // not run in that case.
        if (widget instanceof OnValueClickListener) {
            ((OnValueClickListener) widget).onValueClick(this);
        } else {
            super.onClick(widget);
        }
    }

    @Override
    public void updateDrawState(TextPaint p) {
        super.updateDrawState(p);
        // Set after super, so the theme color replaces any color the parent span applied.
        p.setColor(ContextUtils.getColorLegacy(R.color.ui_theme_primary1_color));
    }

}
