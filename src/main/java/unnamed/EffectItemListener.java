package unnamed;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import com.taobao.taopai.business.edit.effect.EffectRes;

/**
 * Holding an effect's item down applies the effect while it is held: pressed starts it, released
 * (or the touch taken away) ends it.
 */
public class EffectItemListener implements View.OnTouchListener {

    /** What the effect list tells its owner. */
    public interface EffectItemCallback {
        void onEffectStart(EffectRes effectRes);

        void onEffectEnd(EffectRes effectRes);

        void onUndo();
    }

    public final EffectRes effectRes;
    public final EffectItemCallback callback;
    private boolean pressed;

    public EffectItemListener(EffectRes effectRes, EffectItemCallback callback) {
        this.effectRes = effectRes;
        this.callback = callback;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pressed = true;
                view.setPressed(true);
                callback.onEffectStart(effectRes);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pressed) {
                    pressed = false;
                    view.setPressed(false);
                    callback.onEffectEnd(effectRes);
                }
                return true;
            default:
                return pressed;
        }
    }
}
