/*
 * Text track interface: font size, typeface id, text and ARGB color as plain getter and setter
 * pairs, plus four edge values.
 */
package com.taobao.tixel.dom.v1;

import com.taobao.tixel.dom.nle.Track;

import unnamed.StatusCodes;

/**
 * 文字轨
 *
 */
public interface TextTrack extends Track {
    /**
     * 文字大小
     *
     * @return
     */
    float getFontSize();
    void setFontSize(float fontSize);
    /**
     * 字体
     *
     * @return
     */
    int getTypeface();
    void setTypeface(int typeface);
    /**
     * 获取文字内容
     *
     * @return
     */
    String getText();
    void setText(String text);
    /**
     * 字体颜色（ARGB）
     *
     * @return
     */
    int getTextColor();
    void setTextColor(int textColor);

    /**
     * Each edge getter ends in Value, while its setter takes the value together with a StatusCodes
     * status.
     */
    float getLeftValue();
    void setLeft(float value, @StatusCodes int status);

    float getTopValue();
    void setTop(float value, @StatusCodes int status);

    float getRightValue();
    void setRight(float value, @StatusCodes int status);

    float getBottomValue();
    void setBottom(float value, @StatusCodes int status);
}
