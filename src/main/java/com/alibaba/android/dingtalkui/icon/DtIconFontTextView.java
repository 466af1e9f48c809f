/*
 * Text view that shows icon-font glyphs: setText keeps the raw text and displays the icon name
 * that IconDrawable derives from it, in the matching typeface. Plain text colours are expanded
 * into a pressed, enabled and disabled state list. While attached, the view observes the
 * SkinManager singleton so that renderSkin can swap in a themed colour list. Construction first
 * records the XML text colours as the default skin colour, and then rebuilds the current colour as
 * a state list.
 */
package com.alibaba.android.dingtalkui.icon;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.alibaba.android.dingtalkui.skin.DtSkinAttributes;
import com.alibaba.android.dingtalkui.utils.ColorUtils;

import unnamed.SkinAttribute;
import unnamed.SkinSupport;
import unnamed.IconDrawable;
import unnamed.SkinManager;

/**
 * A text view to support IconFont.
 */
public class DtIconFontTextView extends TextView implements SkinSupport {
    /**
     * Raw text last given to setText, kept so the typeface can be chosen from it; null after
     * setText(null).
     */
    public CharSequence iconText;
    public DtSkinAttributes skinAttributes;

    public DtIconFontTextView(Context context) {
        super(context);
        initSkinAttributes(null);
        initColors(context, null);
    }

    public DtIconFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSkinAttributes(attrs);
        initColors(context, attrs);
    }

    public DtIconFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSkinAttributes(attrs);
        initColors(context, attrs);
    }

    private void setColorlist(int color) {
        int normal = color;
        // The pressed and disabled colours are derived from the given colour by
        // ColorUtils.withAlphaFactor, with factors 0.4 and 0.24.
        int pressed = ColorUtils.withAlphaFactor(color, 0.4f);
        int disabled = ColorUtils.withAlphaFactor(color, 0.24f);
        applyColorStateList(normal, pressed, disabled);
    }
    /**
     * ColorStateList uses the first state set that matches, so pressed+enabled must come before
     * plain enabled, and a disabled view matches only the third entry. This calls the
     * ColorStateList overload of setTextColor, which this class doesn't override, so there is no
     * loop back into setColorlist.
     */
    public final void applyColorStateList(int normal, int pressed, int disabled) {
        int[] colors = new int[]{pressed, normal, disabled};
        int[][] states = new int[3][];
        states[0] = new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled};
        states[1] = new int[]{android.R.attr.state_enabled};
        states[2] = new int[]{-android.R.attr.state_enabled};
        ColorStateList colorsList = new ColorStateList(states, colors);
        setTextColor(colorsList);
    }
    public final void initSkinAttributes(AttributeSet attrs) {
        skinAttributes = new DtSkinAttributes(getContext(), attrs);
        // Captures the colours as the XML resolved them, before initColors replaces them with a
        // derived list.
        skinAttributes.updateColor("skin_color", getTextColors());
    }
    /**
     * Only the current default colour seeds the new list, so any other per-state colours from XML
     * are replaced.
     */
    public final void initColors(Context context, AttributeSet attrs) { setColorlist(getCurrentTextColor()); }
    public void setSkinColor(String attrGroup, ColorStateList value) {
        skinAttributes.putAttribute("skin_color", attrGroup, value);
    }

    @Override
    public boolean isImportantForAccessibility() {
        // The glyph counts as important for accessibility only when a content description is set.
        return !TextUtils.isEmpty(getContentDescription()) && super.isImportantForAccessibility();
    }

    @Override
    public Typeface getTypeface() {
        // Derived from iconText on every call instead of being read from a stored font, so it
        // follows the last setText.
        return IconDrawable.getTypeface(iconText);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (text == null) {
            iconText = null;
            super.setText(null, type);
        } else {
            iconText = text;
            CharSequence iconName = IconDrawable.getIconName(text);
            // A failing typeface lookup is only logged; the icon name is still shown, in whatever
            // typeface was in place before.
            try {
                setTypeface(IconDrawable.getTypeface(iconText));
            } catch (Exception e) {
                e.printStackTrace();
            }
            super.setText(iconName, type);
        }
    }

    @Override
    public boolean isSupportSkin() {
        return SkinManager.InstanceHolder.INSTANCE.isReady() && skinAttributes != null && skinAttributes.isSkinEnable();
    }

    @Override
    public void setSupportSkin(boolean enable) {
        if (skinAttributes != null) {
            skinAttributes.setSkinEnable(enable);
        }
    }

    @Override
    public void renderSkin() {
        if (!isSupportSkin()) {
            return;
        }
        // The skin colour list is applied as given, with no pressed or disabled variants derived
        // from it.
        SkinAttribute skinColor = skinAttributes.getAttribute("skin_color");
        if (skinColor != null) {
            setTextColor(skinColor.getColorStateList());
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Reapplies the typeface derived from iconText, then registers for skin changes.
        // onDetachedFromWindow removes the observer, so the singleton holds the view only while it
        // is attached.
        setTypeface(getTypeface());
        setIncludeFontPadding(false);
        SkinManager.InstanceHolder.INSTANCE.addObserver(this);
        renderSkin();
    }

    @Override
    public void onDetachedFromWindow() {
        SkinManager.InstanceHolder.INSTANCE.removeObserver(this);
        super.onDetachedFromWindow();
    }
    public void setSkinAttrGroup(String skinAttrGroup) {
        skinAttributes.setSkinGroup(skinAttrGroup);
    }

    @Override
    public void setTextColor(int color) {
        super.setTextColor(color);
        setColorlist(color);
    }
}
