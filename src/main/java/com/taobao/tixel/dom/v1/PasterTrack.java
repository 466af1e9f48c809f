package com.taobao.tixel.dom.v1;

import com.taobao.tixel.dom.nle.Track;

import android.graphics.Point;

import unnamed.StatusCodes;
import android.annotation.Nullable;

/**
 * A paster is placed by its center point, unlike ImageTrack, which uses the top-left corner;
 * getPosition may return null.
 */
public interface PasterTrack extends Track {
    /**
     * 获取贴纸的位置(中心点)
     *
     * @return
     */
    @Nullable
    Point getPosition();

    /**
     * 设置贴纸的位置(中心点)
     *
     * @param point
     */
    void setPosition(Point point);

    /**
     * 得到贴纸Z轴的角度
     *
     * @return
     */
    float getRotationZValue();

    /**
     * 设置贴纸Z轴的旋转角度
     *
     * @param rotationZ
     * @param state
     */
    void setRotationZ(float rotationZ, @StatusCodes int state);

    /**
     * 设置贴纸的缩放系数
     *
     * @param scale
     */
    void setScale(float scale);

    /**
     * 得到贴纸的缩放系数
     *
     * @return
     */
    float getScale();

    /**
     * 设置贴纸的路径
     *
     * @param sourceUri
     */
    void setSourceUri(String sourceUri);

    /**
     * 获取贴纸的路径
     *
     * @return
     */
    String getSourceUri();
}
