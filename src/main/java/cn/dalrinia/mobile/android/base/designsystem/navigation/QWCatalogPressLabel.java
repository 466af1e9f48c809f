/*
 * A TextView that dims while pressed. On each drawable-state change it drops to 0.7 opacity when
 * pressed, and otherwise fades back to 1.0 over 150 ms. The touch override keeps the default
 * handling and only adds the cancel case.
 */
package cn.dalrinia.mobile.android.base.designsystem.navigation;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.TextView;

import android.annotation.NonNull;

public final class QWCatalogPressLabel extends TextView {
    public QWCatalogPressLabel(@NonNull Context context) {
        super(context);
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        // Cancelling first keeps an unfinished fade-in from overriding the pressed alpha.
        animate().cancel();
        if (isPressed()) {
            setAlpha(0.7f);
        } else {
            animate().alpha(1.0f).setDuration(150L).start();
        }
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        boolean handled = super.onTouchEvent(event);
        // A cancelled gesture snaps straight back to full opacity
        // instead of fading.
        if (event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            animate().cancel();
            setAlpha(1.0f);
        }
        return handled;
    }
}
