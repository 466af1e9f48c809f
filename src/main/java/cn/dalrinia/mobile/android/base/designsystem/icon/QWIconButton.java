/*
 * A square image button that shows one of a fixed set of design-system icons, each with its own
 * tint, padding and size. The constructors set a borderless ripple background when the theme
 * defines one. They then read the qwIcon attribute, turn it into an Icon with parseIcon and pass
 * it to setIcon. setIcon is the one place that sets the drawable, tint, padding, iconSize and
 * minimum size. onMeasure then asks for iconSize in both directions, so each icon change calls
 * requestLayout to re-measure.
 */
package cn.dalrinia.mobile.android.base.designsystem.icon;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatImageButton;

import cn.dalrinia.mobile.android.R;
import cn.dalrinia.mobile.android.base.designsystem.assets.QWDesignAsset;
import cn.dalrinia.mobile.android.base.designsystem.assets.QWSvgDrawable;

import unnamed.Checks4;
import android.annotation.Nullable;
import unnamed.Preconditions2;
import unnamed.StringConcat;

public final class QWIconButton extends AppCompatImageButton {
  /**
   * Replaced by the constructor's setIcon call, so this default is seen only before construction
   * finishes.
   */
  public Icon icon = Icon.BACK;
  /**
   * Size in pixels that setIcon sets, read by onMeasure as the preferred width and height.
   */
  public int iconSize;
  public enum Icon {
    BACK,
    BACK_BORDERED,
    CLOSE,
    CLEAR,
    MENU
  }
  public QWIconButton(Context context) {
    this(context, null);
  }
  public QWIconButton(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, androidx.appcompat.R.attr.imageButtonStyle);
  }
  public QWIconButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    setScaleType(ScaleType.CENTER_INSIDE);
    TypedValue outValue = new TypedValue();
    // The third argument makes resolveAttribute follow references to a real resource id; if the
    // theme lacks the attribute, the background from the style is kept.
    if (context.getTheme().resolveAttribute(
        android.R.attr.selectableItemBackgroundBorderless, outValue, true)) {
      setBackgroundResource(outValue.resourceId);
    }
    // Passing defStyleAttr lets a style or theme supply qwIcon as well as the layout; an absent
    // attribute gives 0, which is BACK.
    TypedArray typedArray = context.obtainStyledAttributes(
        attrs, R.styleable.QWIconButton, defStyleAttr, 0);
    int iconOrdinal = typedArray.getInt(R.styleable.QWIconButton_qwIcon, 0);
    typedArray.recycle();
    Icon parsedIcon = parseIcon(iconOrdinal);
    setIcon(parsedIcon);
  }
  public final Icon parseIcon(int iconOrdinal) {
    // The attribute value is not the enum ordinal: 1 gives CLEAR although CLEAR is fourth in the
    // enum, and BACK_BORDERED has no attribute value, so only setIcon can select it.
    switch (iconOrdinal) {
      case 0:
        return Icon.BACK;
      case 1:
        return Icon.CLEAR;
      case 2:
        return Icon.MENU;
      case 3:
        return Icon.CLOSE;
      default:
        Preconditions2.fail(StringConcat.concatWithInt("Unsupported qwIcon value: ", iconOrdinal));
        return null;
    }
  }
  public void setIcon(Icon icon) {
    if (icon == null) {
      Preconditions2.fail("icon must not be null");
      return;
    }
    this.icon = icon;
    QWDesignAsset asset;
    int tintRes;
    int padding;
    // Each branch sets all four of asset, tint, iconSize and padding; BACK and BACK_BORDERED share
    // their sizes, and only CLEAR uses the tertiary text color.
    switch (icon) {
      case BACK:
        asset = QWDesignAsset.QW_ICON_BACK_BORDERLESS;
        tintRes = R.color.qw_text_primary;
        iconSize = getResources().getDimensionPixelSize(R.dimen.qw_icon_button_back_size);
        padding = getResources().getDimensionPixelSize(R.dimen.qw_icon_button_back_padding);
        break;
      case BACK_BORDERED:
        asset = QWDesignAsset.QW_ICON_BACK_BORDERED;
        tintRes = R.color.qw_text_primary;
        iconSize = getResources().getDimensionPixelSize(R.dimen.qw_icon_button_back_size);
        padding = getResources().getDimensionPixelSize(R.dimen.qw_icon_button_back_padding);
        break;
      case CLOSE:
        asset = QWDesignAsset.QW_ICON_CLOSE;
        tintRes = R.color.qw_text_primary;
        iconSize = getResources().getDimensionPixelSize(R.dimen.qw_icon_button_close_size);
        padding = getResources().getDimensionPixelSize(R.dimen.qw_icon_button_close_padding);
        break;
      case CLEAR:
        asset = QWDesignAsset.QW_ICON_CLEAR;
        tintRes = R.color.qw_text_tertiary;
        iconSize = getResources().getDimensionPixelSize(R.dimen.qw_icon_button_clear_size);
        padding = getResources().getDimensionPixelSize(R.dimen.qw_icon_button_clear_padding);
        break;
      case MENU:
        asset = QWDesignAsset.QW_ICON_SIDEBAR;
        tintRes = R.color.qw_text_primary;
        iconSize = getResources().getDimensionPixelSize(R.dimen.qw_icon_button_menu_size);
        padding = getResources().getDimensionPixelSize(R.dimen.qw_icon_button_menu_padding);
        break;
      default:
        Checks4.fail("Unhandled icon type: ", icon);
        return;
    }
    setImageDrawable(QWSvgDrawable.create(getContext(), asset));
    setImageTintList(ColorStateList.valueOf(getContext().getColor(tintRes)));
    // Padding is the same on every side, and CENTER_INSIDE keeps the drawable inside the padded
    // area, so only the padding sets how large the glyph looks within iconSize.
    setPadding(padding, padding, padding, padding);
    setMinimumWidth(iconSize);
    setMinimumHeight(iconSize);
    // Needed because onMeasure reads iconSize; without it, a switch between icons of different
    // sizes keeps the old bounds.
    requestLayout();
  }
  public Icon getIcon() {
    return icon;
  }
  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // resolveSize gives an EXACTLY 48 spec 48, caps iconSize 32 to 20 under AT_MOST 20, and gives
    // 32 when unspecified; super.onMeasure is skipped, so the drawable's own size has no effect.
    int width = resolveSize(iconSize, widthMeasureSpec);
    int height = resolveSize(iconSize, heightMeasureSpec);
    setMeasuredDimension(width, height);
  }
}
