package unnamed;

import androidx.annotation.ColorInt;
import com.alibaba.android.dingtalkui.widget.button.theme.BlueAlternativeTheme;

/**
 * Colour getters come in normal, pressed and disabled sets (background, text, stroke). A theme
 * also gives its divider and indents; the members with defaults are the same for most themes.
 */
public interface ButtonTheme {
   default int getMinHeight() {
      return 0;
   }

   @ColorInt
   int getBackgroundColor();

   @ColorInt
   int getPressedBackgroundColor();

   @ColorInt
   int getDisabledBackgroundColor();

   @ColorInt
   int getTextColor();

   @ColorInt
   int getPressedTextColor();

   @ColorInt
   int getDisabledTextColor();

   int getStrokeWidth();

   @ColorInt
   int getStrokeColor();

   @ColorInt
   int getPressedStrokeColor();

   @ColorInt
   int getDisabledStrokeColor();

   /** A theme's stroke width is fixed unless the theme says otherwise. */
   default void setStrokeWidth(int strokeWidth) {
   }

   /** The ripple takes the pressed background colour. */
   @ColorInt
   default int getRippleColor() {
      return getPressedBackgroundColor();
   }

   /** Icons take the text colour. */
   @ColorInt
   default int getIconTintColor() {
      return getTextColor();
   }

   /** A theme's icon size is fixed unless the theme says otherwise. */
   default void setIconSize(int size) {
   }

   /** The focus highlight takes the pressed background colour. */
   @ColorInt
   default int getFocusColor() {
      return getPressedBackgroundColor();
   }

   int getDividerHeight();

   /** No divider colour unless the theme gives one. */
   default int getDividerColor() {
      return 0;
   }

   void setIndentStart(int indent);

   int getIndentStart();

   void setIndentEnd(int indent);

   int getIndentEnd();

   /**
    * The theme's main colour, which DtButton seeds the skin colour with and a skin replaces:
    * the background colour, fixed unless the theme follows a variable colour.
    */
   default int getPrimaryColor() {
      return getBackgroundColor();
   }

   default void setPrimaryColor(int color) {
   }

   /**
    * True only for BlueAlternativeTheme and its subclasses.
    */
   default boolean isBlueAlternative() {
      return this instanceof BlueAlternativeTheme;
   }
}
