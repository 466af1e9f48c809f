/*
 * Provides the shared base for list rows that show a title, an optional avatar and a bottom
 * divider, mapping XML attributes onto child views that subclasses supply. The three-argument
 * constructor runs a fixed sequence: initViews assigns the child views, applyStyledAttributes
 * reads the common title, divider, enabled and avatar attributes, and parseSubAttributes lets each
 * subclass read its own styleable. setEnabled then pushes the XML enabled state to the children.
 * avatarType is the shared state that picks which avatar view is shown and which one the size,
 * background and layout calls touch; setAvatarType keeps visibility and the subclass layout in
 * step with it.
 */
package com.alibaba.android.dingtalkui.list.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.icon.DtIconFontTextView;

import android.annotation.Nullable;

public abstract class AbsAvatarListItemView extends ListItemView {

    /**
     * initViews assigns these child views, and any of them may stay null, which is why most
     * setters check for null first.
     */
    public ImageView imageAvatar;
    public DtIconFontTextView iconfontAvatar;
    public View bottomDivider;
    public TextView titleView;

    /**
     * Starts at AVATAR_TYPE_NONE, so a row whose XML gives no avatar type hits the early return in
     * setAvatarType and the avatar views keep the visibility the layout gave them.
     */
    public int avatarType = AVATAR_TYPE_NONE;
    /**
     * Holds android:enabled from XML until the constructor applies it last, after subclasses have
     * read their own attributes.
     */
    public boolean initialEnabled = true;

    /**
     * Code-only construction runs initViews but reads no attributes and never calls setEnabled, so
     * the row keeps the layout's defaults.
     */
    public AbsAvatarListItemView(Context context) {
        super(context);
        initViews();
    }

    public AbsAvatarListItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbsAvatarListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initViews runs inside this constructor, before any subclass field initializers. A
        // subclass field that initViews assigns must not have an explicit initializer, because
        // Java would reset it once this constructor returns.
        initViews();
        applyStyledAttributes(attrs, defStyleAttr);
        parseSubAttributes(attrs, defStyleAttr);

        // Called last so the enabled state reaches every child, including those that subclasses
        // configured in parseSubAttributes.
        setEnabled(initialEnabled);
    }

    public final void applyStyledAttributes(@Nullable AttributeSet attrs, int defStyleAttr) {
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ListItemView);
            if (a != null) {
                setTitle(a.getString(R.styleable.ListItemView_list_title));

                setTitleRightDrawable(a.getDrawable(R.styleable.ListItemView_list_title_right_drawable));

                setBottomDividerVisible(a.getBoolean(R.styleable.ListItemView_list_bottom_divider_visible, true));
                initialEnabled = a.getBoolean(R.styleable.ListItemView_android_enabled, true);

                a.recycle();
            }

            a = getContext().obtainStyledAttributes(attrs, R.styleable.AbsAvatarListItemView);
            if (a != null) {
                // The type is set first because the branches below test avatarType, and
                // setAvatarType also re-anchors the subclass layout through updateAvatarLayout.
                setAvatarType(a.getInt(R.styleable.AbsAvatarListItemView_list_avatar_type, AVATAR_TYPE_NONE));
                // Size codes 1 to 3 map to dimension resources. Any other value, including an
                // absent attribute, yields 0, and the resize steps below are then skipped.
                int size = (int) getAvatarSize(a.getInt(R.styleable.AbsAvatarListItemView_list_avatar_size, 0));
                if (avatarType == AVATAR_TYPE_IMAGE) {
                    setImageAvatarDrawable(a.getDrawable(R.styleable.AbsAvatarListItemView_list_avatar_image));
                    Drawable drawable = a.getDrawable(R.styleable.AbsAvatarListItemView_list_avatar_background);
                    imageAvatar.setBackgroundDrawable(drawable);
                    if (size > 0) {
                        ViewGroup.LayoutParams layoutParams = imageAvatar.getLayoutParams();
                        layoutParams.width = size;
                        layoutParams.height = size;
                    }
                } else if (avatarType == AVATAR_TYPE_ICONFONT) {
                    Drawable drawable = a.getDrawable(R.styleable.AbsAvatarListItemView_list_avatar_background);
                    iconfontAvatar.setBackgroundDrawable(drawable);

                    iconfontAvatar.setText(a.getString(R.styleable.AbsAvatarListItemView_list_avatar_iconfont_text));

                    // getDimension returns pixels, hence COMPLEX_UNIT_PX below; a result of 0
                    // means the attribute is absent and the current size is kept.
                    float iconSize = a.getDimension(R.styleable.AbsAvatarListItemView_list_avatar_iconfont_size, 0);
                    if (iconSize > 0) {
                        iconfontAvatar.setTextSize(TypedValue.COMPLEX_UNIT_PX, iconSize);
                    }

                    // An absent attribute leaves the view with its current text
                    // color.
                    int iconColor = a.getColor(R.styleable.AbsAvatarListItemView_list_avatar_iconfont_color, -1);
                    // Testing hasValue rather than comparing with -1 keeps an explicit opaque
                    // white, whose ARGB int is also -1.
                    if (a.hasValue(R.styleable.AbsAvatarListItemView_list_avatar_iconfont_color)) {
                        iconfontAvatar.setTextColor(iconColor);
                    }

                    if (size > 0) {
                        ViewGroup.LayoutParams layoutParams = iconfontAvatar.getLayoutParams();
                        layoutParams.width = size;
                        layoutParams.height = size;
                    }
                }
                a.recycle();
            }
        }
    }

    public abstract void initViews();
    public abstract void parseSubAttributes(AttributeSet attrs, int defStyleAttr);

    public abstract void updateAvatarLayout();

    /**
     * Returns pixels from the matching dimension resource, so sizeType 2 gives the normal avatar
     * size. Unknown codes return 0, which callers treat as leaving the size unchanged; the cast at
     * the call site truncates fractions.
     */
    public final float getAvatarSize(int sizeType) {
        float size = 0;
        switch (sizeType) {
            case 1:
                size = getResources().getDimension(R.dimen.ui_common_list_avatar_size_small);
                break;
            case 2:
                size = getResources().getDimension(R.dimen.ui_common_list_avatar_size_normal);
                break;
            case 3:
                size = getResources().getDimension(R.dimen.ui_common_list_avatar_size_large);
                break;
        }
        return size;
    }

    /**
     * The drawable goes to the avatar view that matches the current type. With AVATAR_TYPE_NONE it
     * is dropped.
     */
    public void setAvatarBackgroundDrawable(Drawable drawable) {
        if (avatarType == AVATAR_TYPE_ICONFONT) {
            iconfontAvatar.setBackgroundDrawable(drawable);
        } else if (avatarType == AVATAR_TYPE_IMAGE) {
            imageAvatar.setBackgroundDrawable(drawable);
        }
    }

    /**
     * Repeating the current type does nothing. Visibility is set after avatarType changes because
     * setAvatarVisibility chooses its view from that field. For NONE that call does nothing, so
     * both avatar views are hidden explicitly. For example, switching from IMAGE to ICONFONT shows
     * the iconfont view, hides the image view, and then lets the subclass move its text beside the
     * iconfont avatar.
     */
    public void setAvatarType(int type) {
        if (avatarType == type) {
            return;
        }

        avatarType = type;

        setAvatarVisibility(type != AVATAR_TYPE_NONE ? VISIBLE : GONE);
        if (type == AVATAR_TYPE_NONE) {
            setViewVisibility(iconfontAvatar, GONE);
            setViewVisibility(imageAvatar, GONE);
        }
        updateAvatarLayout();
    }

    /**
     * Applies the visibility only to the avatar that matches avatarType and hides the other one.
     * With AVATAR_TYPE_NONE it changes nothing.
     */
    public void setAvatarVisibility(int visibility) {
        if (avatarType == AVATAR_TYPE_ICONFONT) {
            setViewVisibility(iconfontAvatar, visibility);
            setViewVisibility(imageAvatar, GONE);
        } else if (avatarType == AVATAR_TYPE_IMAGE) {
            // Without an image view neither avatar is touched.
            if (imageAvatar == null) {
                return;
            }
            setViewVisibility(iconfontAvatar, GONE);
            setViewVisibility(imageAvatar, visibility);
        }
    }

    @Override
    public void setBottomDividerVisible(boolean visible) {
        if (bottomDivider != null) {
            bottomDivider.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        setViewEnabled(titleView, enabled);
        setViewEnabled(imageAvatar, enabled);
        setViewEnabled(iconfontAvatar, enabled);
    }

    public void setIconfontAvatar(int resId) {
        if (iconfontAvatar != null) {
            iconfontAvatar.setText(resId);
        }
    }

    public void setIconfontAvatarColor(int color) {
        if (iconfontAvatar != null) {
            iconfontAvatar.setTextColor(color);
        }
    }

    public void setImageAvatarDrawable(Drawable drawable) {
        if (imageAvatar != null) {
            imageAvatar.setImageDrawable(drawable);
        }
    }

    @Override
    public void setTitle(int resId) {
        if (titleView != null) {
            titleView.setText(resId);
        }
    }

    /**
     * setCompoundDrawables draws nothing without bounds, so the drawable is first sized to its
     * intrinsic size. Passing null removes the right drawable.
     */
    public void setTitleRightDrawable(Drawable drawable) {
        if (titleView != null) {
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            }
            titleView.setCompoundDrawables(null, null, drawable, null);
        }
    }

    @Override
    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }
}
