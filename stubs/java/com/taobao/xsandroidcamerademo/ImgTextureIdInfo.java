/*
 * Stand-in for the beauty engine's Java face (the xsandroidcamerademo native library, the maker's,
 * not served by any registry): one GL texture handed to or from the engine.
 */
package com.taobao.xsandroidcamerademo;

public class ImgTextureIdInfo {
    public int iId;
    public int iWidth;
    public int iHeight;
    public int iFormat;
}
