package unnamed;

import com.alibaba.android.dingtalkui.widget.button.theme.BlueAlternativeTheme;

/**
 * Colour getters come in normal, pressed and disabled sets. Stroke width and icon size have
 * setters, so a theme may be mutable.
 */
public interface ButtonTheme {
   int getMinHeight();

   @oi1
   int getBackgroundColor();

   @oi1
   int getPressedBackgroundColor();

   @oi1
   int getDisabledBackgroundColor();

   @oi1
   int getTextColor();

   @oi1
   int getPressedTextColor();

   @oi1
   int getDisabledTextColor();

   int getStrokeWidth();

   @oi1
   int getStrokeColor();

   @oi1
   int getPressedStrokeColor();

   @oi1
   int getDisabledStrokeColor();

   void setStrokeWidth(int strokeWidth);

   @oi1
   int getRippleColor();

   @oi1
   int getIconTint();

   void setIconSize(int size);

   @oi1
   int getFocusColor();

   /**
    * True only for BlueAlternativeTheme and its subclasses.
    */
   default boolean isBlueAlternative() {
      return this instanceof BlueAlternativeTheme;
   }
}
