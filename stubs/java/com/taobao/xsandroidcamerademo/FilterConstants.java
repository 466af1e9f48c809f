/*
 * Stand-in for the beauty engine's Java face (the xsandroidcamerademo native library, the maker's,
 * not served by any registry): the texture format constants. Only RGBA is used.
 */
package com.taobao.xsandroidcamerademo;

public final class FilterConstants {

    /** GUESS: the engine's own code for an RGBA texture. */
    public static final int Format_RGBA = 0;

    private FilterConstants() {
    }
}
