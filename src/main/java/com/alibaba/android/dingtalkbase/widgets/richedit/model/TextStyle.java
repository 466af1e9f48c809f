/*
 * Holds optional formatting for a text item, with null meaning unset for each field. The static
 * isBold, isItalic and isStrikethrough checks count a flag as on only when the style is non-null
 * and the flag is Boolean.TRUE. hasStyle combines those checks with null tests on the other
 * fields.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.model;

/**
 * Style of a text item. Every field is an object, so an unset one stays null: size, heading
 * level, bold, italic, strikethrough, and the colour for light and dark theme ("#RRGGBB").
 */
public class TextStyle implements IStyle {

    private static final long serialVersionUID = -5262367016153785421L;

    private Integer size;
    private Integer heading;
    private Boolean bold;
    private Boolean italic;
    private Boolean strikethrough;
    private String lightColor;
    private String darkColor;

    public static boolean isBold(TextStyle style) {
        // Boolean.TRUE.equals returns false for a null flag instead of throwing as unboxing would,
        // so null and FALSE both read as off.
        return style != null && Boolean.TRUE.equals(style.bold);
    }

    public static boolean isItalic(TextStyle style) {
        return style != null && Boolean.TRUE.equals(style.italic);
    }

    public static boolean isStrikethrough(TextStyle style) {
        return style != null && Boolean.TRUE.equals(style.strikethrough);
    }

    /** Whether any style is set. */
    public boolean hasStyle() {
        // Size, heading and colours count as soon as they are non-null, even as 0 or "", while the
        // flags count only when TRUE: a style with just italic set to FALSE reports no style.
        return size != null || heading != null || isBold(this) || isItalic(this) || isStrikethrough(this)
                || lightColor != null || darkColor != null;
    }

    public Integer getSize() {
        return size;
    }

    public void setSize(Integer size) {
        this.size = size;
    }

    public Integer getHeading() {
        return heading;
    }

    public void setHeading(Integer heading) {
        // Passing null clears the level, which takes the heading out of hasStyle.
        this.heading = heading;
    }

    public Boolean getBold() {
        return bold;
    }

    public void setBold(Boolean bold) {
        this.bold = bold;
    }

    public Boolean getItalic() {
        return italic;
    }

    public void setItalic(Boolean italic) {
        this.italic = italic;
    }

    public Boolean getStrikethrough() {
        return strikethrough;
    }

    public void setStrikethrough(Boolean strikethrough) {
        this.strikethrough = strikethrough;
    }

    public String getLightColor() {
        return lightColor;
    }

    public void setLightColor(String lightColor) {
        this.lightColor = lightColor;
    }

    public String getDarkColor() {
        return darkColor;
    }

    public void setDarkColor(String darkColor) {
        this.darkColor = darkColor;
    }
}
