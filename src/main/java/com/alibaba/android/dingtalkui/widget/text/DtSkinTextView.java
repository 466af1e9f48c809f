/*
 * A text view whose text color the SkinManager singleton can replace. Construction records the
 * current text colors in DtSkinAttributes under the key "skin_color". Attaching to a window
 * registers the view as an observer and renders at once, and detaching unregisters it. renderSkin
 * applies the stored color only while the skin is usable.
 */
package com.alibaba.android.dingtalkui.widget.text;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.alibaba.android.dingtalkui.skin.DtSkinAttributes;

import unnamed.ColorSkinAttribute;
import unnamed.SkinManager;
import unnamed.SkinSupport;

@SuppressWarnings("unused")
public class DtSkinTextView extends AppCompatTextView implements SkinSupport {

    /**
     * Assigned only after the superclass constructor returns, so it is null until then.
     */
    public DtSkinAttributes skinAttributes;

    public DtSkinTextView(Context context) {
        super(context);
        initSkinAttributes(null);
    }

    public DtSkinTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSkinAttributes(attrs);
    }

    public DtSkinTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSkinAttributes(attrs);
    }

    private void initSkinAttributes(AttributeSet attrs) {
        skinAttributes = new DtSkinAttributes(getContext(), attrs);
        // Stores the colors the view holds once the superclass constructor has run, under the same
        // key that renderSkin reads back.
        skinAttributes.updateColor("skin_color", getTextColors());
    }

    @Override
    public boolean isSupportSkin() {
        // The null check covers any call made before the constructor body assigns skinAttributes.
        return SkinManager.InstanceHolder.INSTANCE.isReady()
            && skinAttributes != null
            && skinAttributes.isSkinEnable();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        SkinManager.InstanceHolder.INSTANCE.addObserver(this);
        // Renders right after registering, so a skin that is already ready applies without waiting
        // for a notification.
        renderSkin();
    }

    @Override
    public void onDetachedFromWindow() {
        // Unregisters before calling super, so the manager stops reaching this view once it leaves
        // the window.
        SkinManager.InstanceHolder.INSTANCE.removeObserver(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void renderSkin() {
        if (isSupportSkin()) {
            ColorSkinAttribute skinColor = skinAttributes.getAttribute("skin_color");
            // If no attribute is stored under the key, the current text color is left unchanged.
            if (skinColor != null) {
                setTextColor(skinColor.getColorStateList());
            }
        }
    }

    @Override
    public void setSupportSkin(boolean enable) {
        // This only updates the flag and does not re-render; the new setting takes effect on the
        // next renderSkin.
        if (skinAttributes != null) {
            skinAttributes.setSkinEnable(enable);
        }
    }
}
