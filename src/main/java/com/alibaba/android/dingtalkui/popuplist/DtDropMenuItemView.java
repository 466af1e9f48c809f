/*
 * A drop-down menu row that shows an icon inside a DtAdsViewLayout that can carry a badge, a text
 * label and, in the new style, an optional icon-font glyph on the right. initView picks one of two
 * layouts and an icon size from AppSessionManager's new-style flag, and several setters do nothing
 * in the old style. The icon can be set from a Drawable, a resource or an icon-font string.
 * Icon-font icons become IconDrawables, which renderSkin can recolor. The row observes SkinManager
 * while attached to a window and renders its skin on attach.
 */
package com.alibaba.android.dingtalkui.popuplist;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.bubble.DtAdsViewLayout;
import com.alibaba.android.dingtalkui.icon.DtIconFontTextView;
import com.alibaba.android.dingtalkui.utils.ContextUtils;
import com.alibaba.android.dingtalkui.widget.text.font.DtActionTextView;

import unnamed.AppSessionManager;
import unnamed.IconDrawable;
import unnamed.SkinManager;
import unnamed.SkinSupport;

public class DtDropMenuItemView extends FrameLayout implements SkinSupport {
    public DtAdsViewLayout adsViewLayout;
    /**
     * Created in code, not inflated, and placed inside adsViewLayout; its left compound drawable
     * is the menu icon.
     */
    public DtActionTextView iconView;
    /**
     * Stays null in the old style, where initView never looks it up.
     */
    public DtIconFontTextView rightIconView;
    public TextView textView;
    /**
     * Icon edge in pixels: 20dp in the new style and 24dp in the old. setDrawable and the
     * icon-font setters size icons to it.
     */
    public int iconSize;
    public int menuId;
    /**
     * Skin key for the icon color. Until it is set, isSupportSkin is false and renderSkin does
     * nothing.
     */
    public String iconSkinColor;
    public Context context;

    public DtDropMenuItemView(Context context) {
        this(context, null);
    }

    public DtDropMenuItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DtDropMenuItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // initView runs from the constructor, so a subclass override runs before the subclass's
        // own field initializers.
        initView();
    }

    public void hideDivider() {
        // Does nothing if the inflated layout has no view with this id.
        View divider = findViewById(R.id.item_divider);
        if (divider != null) {
            divider.setVisibility(View.GONE);
        }
    }

    public void showDivider() {
        View divider = findViewById(R.id.item_divider);
        if (divider != null) {
            divider.setVisibility(View.VISIBLE);
        }
    }

    public void initView() {

        if (AppSessionManager.getInstance().isNewStyle()) {
            // Inflating with this as root attaches the row's views directly to this FrameLayout.
            LayoutInflater.from(getContext()).inflate(R.layout._ui_private_drop_menu_item_v1, this);
        } else {
            LayoutInflater.from(getContext()).inflate(R.layout._ui_private_drop_menu_item, this);
        }
        textView = findViewById(R.id.item_text);

        adsViewLayout = findViewById(R.id.ads_view_layout);
        iconView = new DtActionTextView(getContext());

        if (AppSessionManager.getInstance().isNewStyle()) {
            iconSize = (int) getContext().getResources().getDimension(R.dimen.dp20);
            rightIconView = findViewById(R.id.item_right_icon);
        } else {
            iconSize = (int) getContext().getResources().getDimension(R.dimen.dp24);
        }

        iconView.setWidth(iconSize);
        iconView.setHeight(iconSize);
        iconView.setTextColor(getContext().getColor(R.color.ui_common_action_icon_color));
        // The badge text type starts at 0; setRedType can change it later.
        adsViewLayout.setContentView(iconView);
        adsViewLayout.getRedView().setTextType(0);
    }

    public void setContentBackground(int resourceId) {
        findViewById(R.id.menu_item_root).setBackgroundResource(resourceId);
    }

    public void setDrawable(Drawable drawable) {
        // setCompoundDrawables uses the drawable's bounds as they are, so the bounds are forced to
        // an iconSize square. Null clears the icon.
        if (drawable != null) {
            drawable.setBounds(0, 0, iconSize, iconSize);
            iconView.setCompoundDrawables(drawable, null, null, null);
        } else {
            iconView.setCompoundDrawables(null, null, null, null);
        }
    }

    public void setIcon(int resId) {
        // A resource id of 0 or below clears the icon. Otherwise the drawable keeps its intrinsic
        // size, unlike with setDrawable.
        if (resId > 0) {
            Drawable drawable = context.getDrawable(resId);
            iconView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        } else {
            iconView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    public void setIconFont(String unicode) {
        // A null or empty string clears the icon. The IconDrawable reports iconSize as its
        // intrinsic size, so setting it with intrinsic bounds gives an iconSize square. Being an
        // IconDrawable, it can be recolored by renderSkin.
        if (!TextUtils.isEmpty(unicode)) {
            IconDrawable iconDrawable = new IconDrawable(unicode, ContextUtils.getColorLegacy(R.color.ui_common_action_icon_color));
            iconDrawable.intrinsicWidth = iconDrawable.intrinsicHeight = iconSize;
            iconView.setCompoundDrawablesWithIntrinsicBounds(iconDrawable, null, null, null);
        } else {
            iconView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    public void setIconFontWithColor(String unicode, int color) {
        // Works like setIconFont, but uses the caller's color instead of the default action icon
        // color.
        if (!TextUtils.isEmpty(unicode)) {
            IconDrawable iconDrawable = new IconDrawable(unicode, color);
            iconDrawable.intrinsicWidth = iconDrawable.intrinsicHeight = iconSize;
            iconView.setCompoundDrawablesWithIntrinsicBounds(iconDrawable, null, null, null);
        } else {
            iconView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    public void setIconLayoutVisibility(boolean visibility) {
        // Old-style rows ignore this call.
        if (AppSessionManager.getInstance().isNewStyle()) {
            adsViewLayout.setVisibility(visibility ? VISIBLE : GONE);
        }
    }

    /**
     * Only stores the key; the color is applied at the next renderSkin call, such as the one
     * onAttachedToWindow makes.
     */
    public void setIconSkinColor(String color) {
        iconSkinColor = color;
    }

    public void setMenuId(int menuId) {
        this.menuId = menuId;
    }

    public void setRedCount(int count) {
        // Only an exact 0 hides the badge. Any other count, negative ones included, shows it
        // without changing its text.
        if (count == 0) {
            adsViewLayout.hideRedView();
        } else {
            adsViewLayout.showRedView();
        }
    }

    public void setRedNumber(int number) {
        // The number is shown as badge text only when it is positive; zero or a negative number
        // hides the badge.
        if (number > 0) {
            adsViewLayout.getRedView().setText(String.valueOf(number));
            adsViewLayout.showRedView();
        } else {
            adsViewLayout.hideRedView();
        }
    }

    public void setRedType(int type) {
        adsViewLayout.getRedView().setTextType(type);
    }

    public void setRightIconText(String iconFont) {
        // Does nothing in the old style or when the layout has no right icon. An empty string
        // hides the icon.
        if (!AppSessionManager.getInstance().isNewStyle() || rightIconView == null) {
            return;
        }

        if (TextUtils.isEmpty(iconFont)) {
            rightIconView.setVisibility(GONE);
        } else {
            rightIconView.setVisibility(VISIBLE);
            rightIconView.setText(iconFont);
        }
    }

    public void setRightIconTextColor(int color) {
        if (AppSessionManager.getInstance().isNewStyle() && rightIconView != null) {
            rightIconView.setTextColor(color);
        }
    }

    @Override
    public void setSupportSkin(boolean supportSkin) {
    }

    public void setSpacerBottomVisible(boolean visible) {
        View spacer = findViewById(R.id.item_spacer_bottom);
        if (spacer != null) {
            spacer.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setSpacerTopVisible(boolean visible) {
        View spacer = findViewById(R.id.item_spacer_top);
        if (spacer != null) {
            spacer.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public void setText(int resId) {
        textView.setText(resId);
    }

    public void setTextColor(int color) {
        // Old-style rows keep the text color from their layout.
        if (AppSessionManager.getInstance().isNewStyle()) {
            textView.setTextColor(color);
        }
    }

    public void setTextGravity(int gravity) {
        // NO_GRAVITY, and text params that are not ConstraintLayout params, leave the layout
        // untouched.
        if (gravity == Gravity.NO_GRAVITY) {
            return;
        }
        if (textView == null || !(textView.getLayoutParams() instanceof ConstraintLayout.LayoutParams)) {
            return;
        }
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) textView.getLayoutParams();
        // The left margin is cleared before the switch, so any other gravity drops it, even one
        // that matches no case. Values are compared exactly: Gravity.START is not Gravity.LEFT, so
        // it only clears the margin.
        lp.leftMargin = 0;
        switch (gravity) {
            // CENTER pins both sides to the parent; RIGHT and LEFT pin one side and unset the
            // other.
            case Gravity.CENTER:
                lp.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
                lp.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
                break;
            case Gravity.RIGHT:
                lp.leftToLeft = ConstraintLayout.LayoutParams.UNSET;
                lp.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
                break;
            case Gravity.LEFT:
                lp.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
                lp.rightToRight = ConstraintLayout.LayoutParams.UNSET;
                break;
            default:
                break;
        }

        // Setting the params again makes the view request a new layout.
        textView.setLayoutParams(lp);
    }

    public void setTextInnerGravity(int gravity) {
        if (gravity != Gravity.NO_GRAVITY && textView != null) {
            textView.setGravity(gravity);
        }
    }

    public TextView getIconView() {
        return iconView;
    }

    public int getMenuId() {
        return menuId;
    }

    public DtIconFontTextView getRightIconView() {
        return rightIconView;
    }

    public TextView getTextView() {
        return textView;
    }

    @Override
    public boolean isSupportSkin() {
        // Skinning applies only when SkinManager is ready and setIconSkinColor has been given a
        // key.
        return SkinManager.InstanceHolder.INSTANCE.isReady() && iconSkinColor != null;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registers for skin changes while attached, and renders once now so the icon picks up the
        // current skin.
        SkinManager.InstanceHolder.INSTANCE.addObserver(this);
        renderSkin();
    }

    @Override
    public void onDetachedFromWindow() {
        // Removing the observer here balances the registration in onAttachedToWindow.
        SkinManager.InstanceHolder.INSTANCE.removeObserver(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void renderSkin() {
        if (isSupportSkin()) {
            // The four compound drawable slots are left, top, right and bottom, with null for
            // empty ones. Only IconDrawables, as set by the icon-font setters, are recolored;
            // icons of another type keep their colors.
            Drawable[] drawables = iconView.getCompoundDrawables();
            if (drawables == null || drawables.length == 0) {
                return;
            }
            for (Drawable drawable : drawables) {
                if (drawable instanceof IconDrawable) {
                    // 1 means no skin color is configured
                    int color = SkinManager.InstanceHolder.INSTANCE.getInt(iconSkinColor, 1);
                    if (color != 1) {
                        ((IconDrawable) drawable).setColorStateList(ColorStateList.valueOf(color));
                    }
                }
            }
        }
    }
}
