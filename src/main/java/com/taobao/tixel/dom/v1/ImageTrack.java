/*
 * Interface for an image track: a current path and an optional original path, width, height and
 * top-left position setters that each take a status code, a crop rectangle, and an orientation.
 */
package com.taobao.tixel.dom.v1;

import android.graphics.RectF;

import com.taobao.tixel.dom.nle.VisualTrack;

import unnamed.StatusCodes;
import android.annotation.Nullable;

/**
 * 图片轨
 *
 */
public interface ImageTrack extends VisualTrack {

    /**
     * 设置图片地址
     */
    void setPath(String path);

    /**
     * 设置原始的图片地址
     */
    void setOriginalPath(String originalPath);

    /**
     *获取图片地址
     *
     * @return
     */
    String getPath();

    /**
     *获取原始图片地址
     *
     * @return
     */
    @Nullable
    String getOriginalPath();

    /**
     * 设置图片宽度
     */
    void setWidth(float width, @StatusCodes int status);

    /**
     * 设置图片高度
     */
    void setHeight(float height, @StatusCodes int status);

    /**
     * 设置图片位置(左上角点的位置)
     */
    void setPosition(float x, float y, @StatusCodes int status);

    /**
     * 设置图片位置X坐标
     */
    void setPositionX(float x, @StatusCodes int status);

    /**
     *设置图片位置Y坐标
     */
    void setPositionY(float y, @StatusCodes int status);

    /**
     * 得到裁剪的区域
     * @return
     */
    RectF getCropRect();

    /**
     * 设置裁剪区域
     * @param cropRect
     */
    void setCropRect(RectF cropRect);


    /**
     * The argument is given in degrees. Unlike the size and position setters above, it takes no
     * status code; getOrientation is its matching getter.
     */
    void setOrientation(int degree);
    int getOrientation();
}
