/*
 * Describes one text style for markdown conversion: a numeric size, token strings for size, colour
 * and line height, and a bold flag. MarkdownConfig holds one of these per text kind.
 */
package com.dingtalk.nest.wave_card;

import unnamed.StringBuilderUtil;

public final class MarkdownFontConfig {

    /**
     * Stores each argument as given; the three token strings are not checked and may be null.
     */
    public MarkdownFontConfig(int size, String sizeToken, String colorToken,
            String lineHeightToken, boolean bold) {
        this.size = size;
        this.sizeToken = sizeToken;
        this.colorToken = colorToken;
        this.lineHeightToken = lineHeightToken;
        this.bold = bold;
    }

    public String getColorToken() {
        return this.colorToken;
    }

    public boolean getBold() {
        return this.bold;
    }

    public String getLineHeightToken() {
        return this.lineHeightToken;
    }

    public int getSize() {
        return this.size;
    }

    public String getSizeToken() {
        return this.sizeToken;
    }

    /**
     * The bold flag is printed under the label isBold, not bold, and goes to
     * StringBuilderUtil.finish together with the closing '}'.
     */
    @Override
    public String toString() {
        return StringBuilderUtil.finish(new StringBuilder("MarkdownFontConfig{size=").append(size)
                .append(",sizeToken=").append(sizeToken).append(",colorToken=").append(colorToken)
                .append(",lineHeightToken=").append(lineHeightToken).append(",isBold="), bold, '}');
    }

    /**
     * Leaves size at 12, bold false and all three tokens null.
     */
    public MarkdownFontConfig() {}

    public int size = 12;
    public String sizeToken;
    public String colorToken;
    public String lineHeightToken;
    public boolean bold = false;

}
