/*
 * Mutable holder tying a TextTrack to an int font index and a TPSingleTouchView.
 */
package com.taobao.taopai.business.edit.font.model;

import com.taobao.taopai.business.view.TPSingleTouchView;
import com.taobao.tixel.dom.v1.TextTrack;

public class FontViewModel {
    public TextTrack track;
    public int fontIndex;
    public TPSingleTouchView view;
}
