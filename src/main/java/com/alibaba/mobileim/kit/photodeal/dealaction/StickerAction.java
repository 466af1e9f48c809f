/*
 * Holds the state of one sticker edit as public fields: an id, the kind of change, the sticker's
 * current and original StickerState, two matrices and the touch points. Its DealAction callbacks
 * have empty bodies, so the object draws nothing and only carries data for code that reads and
 * writes these fields.
 */
package com.alibaba.mobileim.kit.photodeal.dealaction;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;

import com.alibaba.mobileim.kit.photodeal.widget.StickerState;

import unnamed.DealAction;

public class StickerAction implements DealAction {


    public long actionId = 0;

    public static enum StickerActionType {
        STICKER_ACTION_TYPE_TRANSLATE, //平移
        STICKER_ACTION_TYPE_ROTATE_AND_SCALE, // 旋转和拉伸
        STICKER_ACTION_TYPE_DELETE, // 删除
        STICKER_ACTION_TYPE_ADD, //添加
        STICKER_ACTION_TYPE_EDIT, //编辑
    }
    /**
     * The ADD default never survives construction, because the only constructor overwrites it with
     * the type passed in.
     */
    public StickerActionType actionType = StickerActionType.STICKER_ACTION_TYPE_ADD;


    public StickerAction(long actionId, StickerActionType type){
        this.actionId = actionId;
        this.actionType = type;
    }

    public StickerState stickerBounds;  // 贴纸绘制信息

    public Matrix baseMatrix = new Matrix();  // 回退状态的矩阵
    public Matrix currentMatrix = new Matrix(); //动态改变的矩阵

    public PointF downPoint = new PointF(0 , 0); //第一次点击点
    public PointF lastPoint = new PointF(0, 0); //最后一次点击位置
    public PointF startPoint = new PointF(0, 0); //开始 旋转 和 拉伸的点
    public PointF centerPoint = new PointF(0, 0); //旋转 拉伸 的中点， 即矩形中心点

    public StickerState originalBounds; //原始贴纸状态信息

    @Override
    public void draw(Canvas canvas) {

    }

    @Override
    public void start(Object... param) {

    }

    @Override
    public void update(Object... param) {

    }

    @Override
    public void finish(Object... param) {

    }
}
