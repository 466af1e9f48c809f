package unnamed;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

/**
 * How a tag view looks: its theme (DimensionSpec) combined with its size (TagSize). DtTagView
 * applies it (background, text colour and size, maximum height); refresh() rebuilds the
 * background after the theme or size changed.
 */
public class TagStyle {
    private DimensionSpec spec;
    private TagSize size;
    private Drawable background;

    public TagStyle(DimensionSpec spec, TagSize size) {
        this.spec = spec;
        this.size = size;
        refresh();
    }

    public DimensionSpec getSpec() {
        return spec;
    }

    public void setSpec(DimensionSpec spec) {
        this.spec = spec;
    }

    public TagSize getSize() {
        return size;
    }

    public void setSize(TagSize size) {
        this.size = size;
    }

    /** Rebuilds the background (pressed and normal colour, rounded by the theme's shape). */
    public void refresh() {
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[] {android.R.attr.state_pressed}, rounded(spec.getPressedColor()));
        states.addState(new int[0], rounded(spec.getBackgroundColor()));
        background = states;
    }

    public Drawable getBackground() {
        return background;
    }

    public int getTextColor() {
        return spec.getTextColor();
    }

    /**
     * The size's width is the text size (GUESS: its two presets, 10dp in a 16dp tag and 14dp in
     * a 22dp one, fit as text sizes; the padding is fixed by the view).
     */
    public int getTextSize() {
        return size.getWidth();
    }

    public int getMaxHeight() {
        return size.getHeight();
    }

    private GradientDrawable rounded(int color) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(color);
        shape.setCornerRadius(spec.getShape());
        return shape;
    }
}
