/*
 * Hides the Lollipop API split for window insets and feature support. On Lollipop and later,
 * insets come from the platform listener; below it, the listener gets one empty WindowInsetsCompat
 * and several TaopaiParams features are turned off.
 */
package com.taobao.taopai.business.util;

import android.view.View;
import android.view.WindowInsets;

import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.util.Utils;

public class KitKatCompat {
    public static void installWindowInsetsListener(View view, WindowInsetsListener listener) {
        if (Utils.isLollipop()) {
            view.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
                @Override
                public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                    WindowInsetsCompat insetsCompat = new WindowInsetsCompat();
                    WindowInsetsCompat.setInsets(insetsCompat, insets);
                    listener.onApplyInsets(v, insetsCompat);
                    return v.onApplyWindowInsets(insets);
                }
            });
            // Asks for a new insets pass, so the listener fires without waiting for the next
            // layout change.
            view.requestApplyInsets();
        } else {
            // Called once and synchronously, with insets left null; getWindowInsets on this object
            // returns null.
            WindowInsetsCompat insetsCompat = new WindowInsetsCompat();
            listener.onApplyInsets(view, insetsCompat);
        }
    }

    public static void disableUnsupportedFeatures(TaopaiParams params) {
        if (!Utils.isLollipop()) {
            params.recordFilterOff = true;
            params.recordMusicOff = true;
            params.rateOff = true;
            params.pasterEntryOff = true;
            // Clears the bits 0x1, 0x2, 0x4 and 0x100 of featureSet and keeps all other bits.
            params.featureSet &= ~0x00000107;
            params.editorOff = true;
            params.put(ActionUtil.subtitleEffectOffKey, "1");
            // KitKat should disable music
            params.put(ActionUtil.forbidMusicEntryKey, "1");
        }
    }

    public static class WindowInsetsCompat {
        public Object insets;

        public static Object setInsets(WindowInsetsCompat compat, Object insets) {
            compat.insets = insets;
            return insets;
        }

        public WindowInsets getWindowInsets() {
            if (Utils.isLollipop()) {
                return (WindowInsets) insets;
            } else {
                return null;
            }
        }
    }

    public interface WindowInsetsListener {
        WindowInsetsCompat onApplyInsets(View view, WindowInsetsCompat compat);
    }

}
