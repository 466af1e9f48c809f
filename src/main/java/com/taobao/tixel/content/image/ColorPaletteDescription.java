package com.taobao.tixel.content.image;

/**
 * How a colour palette (lookup table) image is laid out: a grid of gridColumns x gridRows tiles,
 * levelCount levels per colour channel, and which channel (0 red, 1 green, 2 blue) runs along the
 * columns, the rows and the tiles. ContentCompat fills the 64x64 and 512x512 layouts;
 * ColorPaletteElement hands them to the renderer.
 */
public class ColorPaletteDescription {
    public int gridColumns;
    public int gridRows;
    public int levelCount;
    /** 0 for the small 4x4 layout, 1 for the large 8x8 one. */
    public int layoutType;
    public int columnChannel;
    public int rowChannel;
    public int tileChannel;
}
