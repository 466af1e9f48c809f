package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.ViewGroup;

/**
 * How a DingTalk UI button looks: its colour theme (ButtonTheme) combined with its size (ButtonSizeSpec).
 * AbstractButton applies it (background, text colour and size, ripple foreground, layout size, padding,
 * corner radius, stroke); refresh() rebuilds the drawables after the theme or size changed.
 */
public class ButtonStyle {
    private ButtonTheme buttonTheme;
    private ButtonSizeSpec sizeSpec;
    private Drawable background;
    private Drawable foreground;
    private ColorStateList textColor;

    public ButtonStyle(ButtonTheme buttonTheme, ButtonSizeSpec sizeSpec) {
        this.buttonTheme = buttonTheme;
        this.sizeSpec = sizeSpec;
        refresh();
    }

    public ButtonTheme getButtonTheme() {
        return buttonTheme;
    }

    public void setButtonTheme(ButtonTheme buttonTheme) {
        this.buttonTheme = buttonTheme;
    }

    public ButtonSizeSpec getSizeSpec() {
        return sizeSpec;
    }

    public void setSizeSpec(ButtonSizeSpec sizeSpec) {
        this.sizeSpec = sizeSpec;
    }

    /** Rebuilds the background, text colours and ripple from the current theme and size. */
    public void refresh() {
        int radius = getCornerRadius();
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[] {-android.R.attr.state_enabled}, rounded(buttonTheme.getDisabledBackgroundColor(), radius));
        states.addState(new int[] {android.R.attr.state_pressed}, rounded(buttonTheme.getPressedBackgroundColor(), radius));
        states.addState(new int[0], rounded(buttonTheme.getBackgroundColor(), radius));
        background = states;
        textColor = new ColorStateList(
                new int[][] {{-android.R.attr.state_enabled}, {android.R.attr.state_pressed}, {}},
                new int[] {buttonTheme.getDisabledTextColor(), buttonTheme.getPressedTextColor(), buttonTheme.getTextColor()});
        foreground = new RippleDrawable(ColorStateList.valueOf(buttonTheme.getRippleColor()), null, rounded(Color.WHITE, radius));
    }

    public Drawable getBackground() {
        return background;
    }

    public Drawable getForeground() {
        return foreground;
    }

    public ColorStateList getTextColor() {
        return textColor;
    }

    public int getTextSize() {
        return sizeSpec.getTextSize();
    }

    public boolean isBold() {
        return sizeSpec.isBoldText();
    }

    /** The size's height, at least the theme's minimum height. */
    public int getHeight() {
        return Math.max(sizeSpec.getHeight(), buttonTheme.getMinHeight());
    }

    /** Full-width sizes fill their parent; the others wrap their text. */
    public int getWidth() {
        return sizeSpec.isFullWidth() ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    public int getPadding() {
        return sizeSpec.getHorizontalPadding();
    }

    /** Rounded sizes are pill-shaped (half the height); the others use the size's corner radius. */
    public int getCornerRadius() {
        return sizeSpec.isRounded() ? getHeight() / 2 : sizeSpec.getCornerRadius();
    }

    public int getStrokeWidth() {
        return buttonTheme.getStrokeWidth();
    }

    public int getStrokeColor() {
        return buttonTheme.getStrokeColor();
    }

    public int getPressedStrokeColor() {
        return buttonTheme.getPressedStrokeColor();
    }

    public int getDisabledStrokeColor() {
        return buttonTheme.getDisabledStrokeColor();
    }

    /**
     * The size of a loading indicator shown in place of the text: the text size (GUESS: the
     * indicator matches the label it replaces).
     */
    public int getLoadingSize() {
        return sizeSpec.getTextSize();
    }

    /** The theme's background in the normal, pressed and disabled states. */
    public int getNormalColor() {
        return buttonTheme.getBackgroundColor();
    }

    public int getPressedColor() {
        return buttonTheme.getPressedBackgroundColor();
    }

    public int getDisabledColor() {
        return buttonTheme.getDisabledBackgroundColor();
    }

    private static GradientDrawable rounded(int color, int radius) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(color);
        shape.setCornerRadius(radius);
        return shape;
    }
}
