/*
 * Collects the skin settings a view declares in XML: a skin group, an enable flag and named colour
 * attributes kept in attributeMap. The constructor reads the DtSkin styleable, decides whether
 * skinning is on and, when skin_color is given, stores it under "skin_color". Later calls add
 * entries with putAttribute, read them with getAttribute and swap their colours with updateColor.
 * The group must be set before entries are added, which checkSkinGroup asserts when SkinManager
 * has debugging on.
 */
package com.alibaba.android.dingtalkui.skin;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.alibaba.android.dingtalkui.R;

import java.util.HashMap;

import unnamed.ColorSkinAttribute;
import unnamed.DebugAssert;
import unnamed.SkinAttribute;
import unnamed.SkinManager;

public class DtSkinAttributes {

    public static ColorStateList defaultColor = ColorStateList.valueOf(0);

    public String skinGroup;
    public Boolean skinEnable;
    /**
     * Keyed by attribute name; putting the same name again replaces the earlier entry.
     */
    public HashMap<String, SkinAttribute> attributeMap = new HashMap<>(4);

    public DtSkinAttributes(Context context, AttributeSet attrs) {
        this(context, attrs, false);
    }

    public DtSkinAttributes(Context context, AttributeSet attrs, Boolean skinEnable) {
        this.skinEnable = skinEnable;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DtSkin);
            if (a != null && a.length() > 0) {
                // Enablement is resolved in order: an explicit skin_enable value wins, else a
                // declared group or colour turns skinning on, else the constructor argument stays.
                this.skinGroup = a.getString(R.styleable.DtSkin_skin_group);
                String color = a.getString(R.styleable.DtSkin_skin_color);
                if (a.hasValue(R.styleable.DtSkin_skin_enable)) {
                    this.skinEnable = a.getBoolean(R.styleable.DtSkin_skin_enable, false);
                } else if (this.skinGroup != null || color != null) {
                    this.skinEnable = true;
                } else {
                    this.skinEnable = skinEnable;
                }
                if (!TextUtils.isEmpty(color)) {
                    // The group must be non-null before putAttribute, or checkSkinGroup asserts in
                    // debug mode.
                    if (this.skinGroup == null) {
                        this.skinGroup = "";
                    }
                    putAttribute("skin_color", color, defaultColor);
                }
            }

            // With attrs present the group ends up non-null, at least "", so a later setSkinGroup
            // with another value is refused; with null attrs it stays null until setSkinGroup sets
            // it.
            if (skinGroup == null) {
                skinGroup = "";
            }

            if (a != null) {
                a.recycle();
            }
        }
    }

    public void putAttribute(String name, String resName, ColorStateList color) {
        checkSkinGroup();
        // An empty resource name stores nothing and leaves any earlier entry under this name in
        // place.
        if (TextUtils.isEmpty(resName)) {
            return;
        }
        ColorSkinAttribute attr = new ColorSkinAttribute(this.skinGroup, name, resName, color);
        attributeMap.put(name, attr);
    }

    /**
     * A colour attribute that no skin resource names: the view's own colour under that name, which
     * updateColor can replace later (DtIconfontCheckbox seeds its check colour this way).
     */
    public void putAttribute(String name, ColorStateList color) {
        checkSkinGroup();
        attributeMap.put(name, new ColorSkinAttribute(this.skinGroup, name, null, color));
    }

    public final void checkSkinGroup() {
        if (SkinManager.InstanceHolder.INSTANCE.isDebugEnabled()) {
            if (this.skinGroup == null) {
                DebugAssert.fail("skin group should set first.");
            }
        }
    }

    /**
     * Returns null for an empty name, a missing entry or an entry that is not a
     * ColorSkinAttribute.
     */
    public ColorSkinAttribute getAttribute(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        SkinAttribute attr = attributeMap.get(name);
        if (attr instanceof ColorSkinAttribute) {
            return (ColorSkinAttribute) attr;
        }
        return null;
    }

    public boolean isSkinEnable() {
        // skinEnable is boxed and is null when null was passed to the constructor; that counts as
        // disabled.
        return skinEnable != null && skinEnable;
    }

    /**
     * Changes only an existing colour entry; an empty or unknown name returns false and creates
     * nothing.
     */
    public boolean updateColor(String name, ColorStateList color) {
        if (!TextUtils.isEmpty(name)) {
            SkinAttribute attr = attributeMap.get(name);
            if (attr instanceof ColorSkinAttribute) {
                ColorSkinAttribute colorAttr = (ColorSkinAttribute) attr;
                colorAttr.setColor(color);
                return true;
            }
        }
        return false;
    }

    public void setSkinEnable(boolean skinEnable) {
        this.skinEnable = skinEnable;
    }

    public void setSkinGroup(String skinGroup) {
        // Only a null group can be assigned, and a null argument becomes "". Example: a group of
        // "" followed by setSkinGroup("x") keeps "".
        if (!TextUtils.equals(this.skinGroup, skinGroup)) {
            if (this.skinGroup == null) {
                this.skinGroup = skinGroup != null ? skinGroup : "";
            } else {
                if (SkinManager.InstanceHolder.INSTANCE.isDebugEnabled()) {
                    DebugAssert.fail("skin group already been set");
                }
            }
        }
    }
}
