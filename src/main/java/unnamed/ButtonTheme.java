package unnamed;

import com.alibaba.android.dingtalkui.widget.button.theme.BlueAlternativeTheme;

/**
 * Colour getters come in normal, pressed and disabled sets (background, text, stroke). A theme
 * also gives its divider and indents; the members with defaults are the same for most themes.
 */
public interface ButtonTheme {
   default int getMinHeight() {
      return 0;
   }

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

   /** A theme's stroke width is fixed unless the theme says otherwise. */
   default void setStrokeWidth(int strokeWidth) {
   }

   /** The ripple takes the pressed background colour. */
   @oi1
   default int getRippleColor() {
      return getPressedBackgroundColor();
   }

   /** Icons take the text colour. */
   @oi1
   default int getIconTintColor() {
      return getTextColor();
   }

   /** A theme's icon size is fixed unless the theme says otherwise. */
   default void setIconSize(int size) {
   }

   /** The focus highlight takes the pressed background colour. */
   @oi1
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
