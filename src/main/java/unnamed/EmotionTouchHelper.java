package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.PopupWindow;

import com.alibaba.android.dingtalkbase.widgets.views.Emotion.EmotionPopupWindowUtils;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The press preview of a custom emotion cell (EmotionView, EmotionVerticalGridView): once bound and
 * enabled, holding the image shows its preview above it (EmotionPopupWindowUtils.showImagePopup
 * with the cell's auth parameters) until the finger lifts; a short tap still reaches the cell's
 * click listener. Cells are recycled, so every bind starts with reset; disable keeps the binding
 * but stops the touch handling (e.g. while a long-press skin picker owns the cell).
 */
public final class EmotionTouchHelper {

    public static final Map<View, Binding> BINDINGS = new WeakHashMap<>();

    private EmotionTouchHelper() {
    }

    /** Forgets the view's binding, closes its preview and removes the touch handling. */
    public static void reset(View view) {
        if (view == null) {
            return;
        }
        Binding binding = BINDINGS.remove(view);
        if (binding != null) {
            binding.cancel();
        }
        view.setOnTouchListener(null);
    }

    /**
     * Binds the preview: previewPath is what the popup shows (nothing is shown when it is empty),
     * authParams/outParams go to the image load, click is the cell's tap, remark (when present)
     * describes the image for accessibility.
     */
    public static void bind(View view, String previewPath, Map<String, String> authParams,
                            Map<String, String> outParams, View.OnClickListener click, String remark) {
        if (view == null) {
            return;
        }
        reset(view);
        BINDINGS.put(view, new Binding(view, previewPath, authParams, outParams, click));
        if (!TextUtils.isEmpty(remark)) {
            view.setContentDescription(remark);
        }
    }

    /** Starts the press handling of a bound view; an unbound view is left as it is. */
    public static void enable(View view) {
        Binding binding = view != null ? BINDINGS.get(view) : null;
        if (binding != null) {
            view.setOnTouchListener(binding);
        }
    }

    /** Stops the press handling (the binding stays for a later enable). */
    public static void disable(View view) {
        if (view == null) {
            return;
        }
        Binding binding = BINDINGS.get(view);
        if (binding != null) {
            binding.cancel();
        }
        view.setOnTouchListener(null);
    }

    public static final class Binding implements View.OnTouchListener, Runnable {
        public final View view;
        public final String previewPath;
        public final Map<String, String> authParams;
        public final Map<String, String> outParams;
        public final View.OnClickListener click;
        public final Handler handler = new Handler(Looper.getMainLooper());
        public PopupWindow popup;
        public boolean pressed;

        public Binding(View view, String previewPath, Map<String, String> authParams,
                       Map<String, String> outParams, View.OnClickListener click) {
            this.view = view;
            this.previewPath = previewPath;
            this.authParams = authParams;
            this.outParams = outParams;
            this.click = click;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    pressed = true;
                    v.setPressed(true);
                    handler.postDelayed(this, ViewConfiguration.getLongPressTimeout());
                    return true;
                case MotionEvent.ACTION_UP:
                    boolean tap = pressed && popup == null;
                    cancel();
                    if (tap && click != null) {
                        click.onClick(v);
                    }
                    return true;
                case MotionEvent.ACTION_CANCEL:
                    cancel();
                    return true;
                default:
                    return true;
            }
        }

        /** The long press: shows the preview while the finger stays down. */
        @Override
        public void run() {
            if (pressed && popup == null) {
                popup = EmotionPopupWindowUtils.showImagePopup(view, previewPath, authParams, outParams);
            }
        }

        public void cancel() {
            pressed = false;
            handler.removeCallbacks(this);
            view.setPressed(false);
            PopupWindow current = popup;
            popup = null;
            if (current != null) {
                try {
                    current.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
