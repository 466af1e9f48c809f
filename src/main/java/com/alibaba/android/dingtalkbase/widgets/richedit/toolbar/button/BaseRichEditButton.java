/*
 * Base view for rich-edit toolbar buttons. Each constructor runs initView, which inflates a shared
 * layout and fills the icon-font views, red dot and optional image from overridable hooks (icon,
 * icon part, image, colour, background, description). An image from getImage hides the main icon
 * font. setSelected forwards the state to an optional listener and re-applies the icon text, so a
 * subclass whose getIcon depends on isSelected switches glyph. Disabled buttons are dimmed, and
 * Companion builds the standard layout params.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.button;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkui.icon.DtIconFontTextView;
import com.alibaba.android.dingtalkui.utils.ContextUtils;

import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.RichEditButtonSelectedListener;

public abstract class BaseRichEditButton extends RelativeLayout {
  @NonNull public static final Companion Companion = new Companion();
  /**
   * Set only by setIcon; when non-null it wins over getIcon each time setSelected re-applies the
   * icon.
   */
  @Nullable public Integer icon;
  public DtIconFontTextView iconFont;
  public DtIconFontTextView iconFontPart;
  public View redDot;
  public ImageView image;
  @Nullable public RichEditButtonSelectedListener selectedListener;

  public abstract @NonNull RichEditButtonTypeEnum getType();

  public abstract @Nullable Integer getIcon();

  public @Nullable CharSequence getDescription() {
    return null;
  }

  public @Nullable Integer getIconPart() {
    return null;
  }

  public @Nullable Integer getImage() {
    return null;
  }

  public int getIconColor() {
    return ContextUtils.getColor5(getContext(), R.color.ui_common_level1_base_color);
  }

  public int getIconBackground() {
    return 0;
  }

  public void onInit() {}

  public boolean supportsIndent(boolean isEnabled) {
    // False only for RichEditButtonIndent instances; the isEnabled argument is not read.
    return !(this instanceof RichEditButtonIndent);
  }

  public final void initView() {
    // Set before inflation; subclasses that want another background must change it after the super
    // constructor returns.
    setBackgroundResource(R.drawable.dt_bg_rich_edit_button);
    setContentDescription(getDescription());
    // 初始化 layout
    LayoutInflater.from(getContext()).inflate(R.layout.dt_rich_edit_button, this);
    // 初始化子View
    iconFont = findViewById(R.id.iconfont);
    iconFontPart = findViewById(R.id.iconfont_part);
    redDot = findViewById(R.id.red_dot);

    Integer icon = getIcon();
    if (icon != null) {
      // The Integer is unboxed and passed to TextView.setText(int), so it must be a string
      // resource id.
      iconFont.setText(icon);
    }

    Integer iconPart = getIconPart();
    if (iconPart != null) {
      iconFontPart.setText(iconPart);
      // The part icon is made visible only here, when getIconPart returns a value.
      iconFontPart.setVisibility(VISIBLE);
    }

    iconFont.setTextColor(getIconColor());
    // With the default of 0, setBackgroundResource removes the icon's background.
    iconFont.setBackgroundResource(getIconBackground());

    image = findViewById(R.id.button_image);

    Integer imageResId = getImage();
    if (imageResId != null) {
      // The icon font still received its text and colour above; only its visibility changes.
      iconFont.setVisibility(GONE);
      image.setImageResource(imageResId);
      image.setVisibility(VISIBLE);
    }

    // 额外初始化
    onInit();
  }

  /**
   * 设置按钮是否可以点击
   *
   * @param enabled true or false
   */
  @Override
  public void setEnabled(boolean enabled) {
    // For example, setEnabled(false) gives alpha 0.3 and setEnabled(true) restores 1.
    setAlpha(!enabled ? 0.3f : 1f);
    super.setEnabled(enabled);
  }

  /**
   * 设置图标
   *
   * @param icon res id
   */
  public final void setIcon(int icon) {
    iconFont.setText(icon);
    // Stored so a later setSelected keeps this glyph instead of falling back to getIcon.
    this.icon = icon;
  }

  public final void setOnRichEditButtonSelectedListener(
      @Nullable RichEditButtonSelectedListener listener) {
    selectedListener = listener;
  }

  public final void setRedDotVisible(boolean visible) {
    redDot.setVisibility(visible ? VISIBLE : GONE);
  }

  /**
   * 覆盖系统的 选择组件
   */
  @Override
  public void setSelected(boolean selected) {
    // Called first so isSelected() already returns the new state inside the listener and inside
    // getIcon below.
    super.setSelected(selected);
    if (selectedListener != null) {
      selectedListener.onSelected(this, selected);
    }

    if (icon != null) {
      iconFont.setText(icon);
    } else {
      // Re-reading getIcon lets state-dependent icons follow the selection; for example, the
      // emotion button swaps emoji for keyboard.
      Integer icon = getIcon();
      if (icon != null) {
        iconFont.setText(icon);
      }
    }
  }

  public final void setTextColor(int color) {
    iconFont.setTextColor(color);
  }

  public final void setTextSize(int sp) {
    // Interpreted as scaled pixels, so the size follows the user's font-scale setting.
    iconFont.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
  }

  /** ================================================ Constructor ================ */
  public BaseRichEditButton(@Nullable Context context) {
    super(context);
    // initView runs inside the base constructor, before any subclass field initializers or
    // constructor body, so the hooks it calls must not depend on subclass fields.
    initView();
  }

  public BaseRichEditButton(@Nullable Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    initView();
  }

  public BaseRichEditButton(
      @Nullable Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView();
  }

  /** The toolbar's default button layout params (Companion.createLayoutParams). */
  @NonNull
  public static ViewGroup.LayoutParams getDefaultLayoutParams(@NonNull Context context) {
    return Companion.createLayoutParams(context);
  }

  public static final class Companion {
    @NonNull
    public final ViewGroup.LayoutParams createLayoutParams(@NonNull Context context) {
      // Width and height are both this dimension, so every button is square.
      int buttonSize =
          ContextUtils.getDimensionOffset(context, R.dimen.dt_rich_edit_button_size);
      ViewGroup.MarginLayoutParams layoutParams =
          new LinearLayout.LayoutParams(buttonSize, buttonSize);
      int verticalMargin = AndTools.dp2px(context, 8.0f);
      int horizontalMargin = AndTools.dp2px(context, 12.0f);
      // Each button takes buttonSize plus 24dp horizontally (12dp per side) and buttonSize plus
      // 16dp vertically.
      layoutParams.setMargins(
          horizontalMargin, verticalMargin, horizontalMargin, verticalMargin);
      return layoutParams;
    }
  }
}
