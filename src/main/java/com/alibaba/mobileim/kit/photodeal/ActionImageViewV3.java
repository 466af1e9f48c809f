/*
 * Photo-editing view that composites a decoded image with a mosaic layer and an edit overlay
 * holding doodle strokes, mosaic strokes, text, stickers, crop steps (ImageAction) and rotation
 * steps (RectLayer). setText, retried from onMeasure once the view has a size, allocates the
 * working bitmaps and sets isReady; onDraw then rebuilds and stacks the layers, touch events add
 * strokes, and undo/redo move actions between actionList and recoveryList before posting a
 * refresh. updateRects recomputes the shared rect fields every draw pass reads, and
 * transformMatrix is scratch space that most geometry methods reset and reuse. getText renders the
 * composite and writes it to a file.
 */
package com.alibaba.mobileim.kit.photodeal;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorSpace;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.alibaba.doraemon.DoraemonSwitch;
import com.alibaba.laiwang.photokit.utils.PKLog;
import com.alibaba.selrovel.photokit.utils.StringUtils;
import com.alibaba.mobileim.kit.photodeal.dealaction.SnapshotAction;
import com.alibaba.mobileim.kit.photodeal.dealaction.StickerAction;
import com.alibaba.mobileim.kit.photodeal.dealaction.TextAction;
import com.alibaba.mobileim.kit.photodeal.util.DrawMode;
import com.alibaba.mobileim.kit.photodeal.util.MasicUtil;
import com.alibaba.mobileim.kit.photodeal.util.SaveBitmap2File;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import unnamed.TextActionQuery;
import unnamed.ImageAction;
import unnamed.RectFListener;
import unnamed.InstanceGuard;
import unnamed.TransformState;
import unnamed.MosaicStrokeAction;
import unnamed.RectLayer;
import unnamed.FloatPairListener;
import unnamed.StrokeAction;
import unnamed.StickerActionListener;
import unnamed.DealAction;
import unnamed.TextActionListener;
import unnamed.EditableImageView;

@SuppressLint("AppCompatCustomView")
public class ActionImageViewV3 extends ActionImageView
        implements ScaleGestureDetector.OnScaleGestureListener, ValueAnimator.AnimatorUpdateListener, Animator.AnimatorListener, EditableImageView {
    /**
     * Current tool: 1 draws strokes and 2 draws mosaic (see createNewAction); drawActions also
     * checks for 3 when deciding whether cacheable text is skipped. With any other value
     * createNewAction returns null, so touch strokes do nothing.
     */
    public int mode = 0;
    /**
     * Applied actions, oldest first; the back of the list is what undo takes and what redo pushes
     * onto. SnapshotAction entries mark group boundaries for undo and redo.
     */
    public NotifyLinkedList<DealAction> actionList = new NotifyLinkedList<DealAction>();
    /**
     * Undone actions, most recently undone at the back; cleared whenever a stroke or sticker is
     * committed, so redo only works until the next new edit.
     */
    public NotifyLinkedList<DealAction> recoveryList = new NotifyLinkedList<DealAction>();
    /**
     * Set only at the end of a successful setText or by setComplete; the draw passes and getText
     * do nothing until it is true, and releaseBitmaps clears it.
     */
    public boolean isReady = false;
    /**
     * The drawable's bitmap taken in setText; drawActions paints it into scaleRect on editCanvas
     * on every pass.
     */
    public Bitmap sourceBitmap;
    /**
     * Pixelated copy of the source at source size; drawSelectionLayer repaints it into scaleRect
     * on maskCanvas before drawing crop masks.
     */
    public Bitmap mosaicBitmap;
    public Paint strokePaint = new Paint();

    /**
     * Draws into overlayBitmap, which is view-sized; holds the rebuilt image plus all actions and,
     * during a live stroke, the stroke itself.
     */
    public Canvas editCanvas;
    public Bitmap overlayBitmap;

    public Canvas snapshotCanvas;//用于裁剪图片时copy
    /**
     * View-sized like overlayBitmap; handed with snapshotCanvas to every ImageAction created by
     * setCropRect.
     */
    public Bitmap snapshotBitmap;

    public Bitmap paintBitmap;
    /**
     * View-sized, mutable copy of mosaicBitmap; maskCanvas draws into it, drawMosaicLayer shows it
     * and getText composites it under the overlay.
     */
    public Bitmap scaledMosaicBitmap;
    public Canvas paintCanvas;
    /**
     * Null until setText succeeds; the draw passes that use the mask or overlay return early while
     * it is null.
     */
    public Canvas maskCanvas;
    public Paint stickerPaint = new Paint();//马赛克笔刷
    public Paint eraserPaint = new Paint();
    /**
     * The action being built: a stroke between beginStroke and endStroke, or the last RectLayer or
     * ImageAction made by applyTransform or setCropRect. onDraw draws it live only when it is a
     * stroke in an edit mode.
     */
    public DealAction currentAction;
    public Paint textPaint = new Paint();
    public StickerActionListener stickerActionListener;
    /**
     * Asked in getText to draw the sticker layer onto editCanvas before the export composite is
     * built.
     */
    public StickerDrawListener stickerViewListener;

    /**
     * Decides per TextAction whether drawActions skips or repositions it; drawActions uses it
     * without a null check whenever a TextAction is drawn.
     */
    public TextActionQuery textActionCacheQuery;
    /**
     * currentScaleRect scaled by zoomScale about its center, refreshed by updateRects;
     * createHomingStart fits this rect back into the view.
     */
    public RectF scaledRect = new RectF();
    /**
     * Signalled at the end of every onDraw while it reports waiting, so a caller can wait for the
     * next finished frame.
     */
    public FinishWatcher finishWatcher;

    /**
     * Chosen in setText; when true on API 26 and later, createBitmap makes Display P3 bitmaps.
     */
    public boolean useP3ColorSpace;
    /**
     * Set by applyTransform and told the angle change and width ratio on each rotation, its undo
     * and its redo; the refresh methods call it without a null check.
     */
    public FloatPairListener transformController;
    /**
     * Stored before the size check in setText so onMeasure can retry the setup once the view is
     * measured.
     */
    public String imagePath;

    /**
     * 原图尺寸
     */
    public RectF imageRect;

    /**
     * 旋转前，矫正后矩形
     */
    public RectF rotatedScaleRect;

    /**
     * 图像旋转后，逆向矫正成屏幕大小的矩形区域
     */
    public RectF rotateRect;

    /**
     * 图像应该填充的View实际尺寸,裁剪等功能在这个基础上准确
     */
    public RectF scaleRect;

    /**
     * scaleRect换算成int 用于绘制
     */
    public Rect scaleRectInt;

    /**
     * 当前旋转角度下的可见矩形
     */
    public RectF currentScaleRect;

    /**
     * Told onReject when undo removes a TextAction and onAccept when redo restores one.
     */
    public TextActionListener backTextListener;
    /**
     * Pointer count of the latest event seen by handleTouchEvent; onScaleBegin lets a pinch start
     * only when it is above one.
     */
    public int pointerCount;
    /**
     * Color for new StrokeActions; kept in step with strokePaint and textPaint by onColorChanged.
     */
    public int strokeColor = Color.WHITE;

    /**
     * Passed once to computeFitTransform in createHomingStart and then cleared, so it affects only
     * the next homing.
     */
    public boolean pendingRecenter;

    /**
     * Created lazily in startHomingAnimation and reused; this view is its update and lifecycle
     * listener.
     */
    public ActionImageViewHomingAnimator homingAnimator;

    // 1: 画笔模式, 2: 马赛克模式
    public final boolean isEditMode() {
        // Pinch zoom, gesture panning and the zoomed drawing in getRealCurrentScaleRectF apply
        // only while this is true.
        return mode == 2 || mode == 1;
    }

    /**
     * 根据旋转角度返回可见的缩放矩形
     */
    private RectF getCurrentScaleRectF() {
        // (rotation / 90) % 2 is 0 for 0 or 180 degrees, so the upright fit scaleRect is used; for
        // 90 or 270 it is 1 and rotatedScaleRect, the unturned rect that fills the view once
        // turned, is used. An angle such as 45 (0.5) also takes the second branch.
        if ((rotation / 90) % 2.0f == 0) {
            return new RectF(scaleRect);
        } else {
            return new RectF(rotatedScaleRect);
        }
    }

    /**
     * 编辑模式下叠加手势缩放，裁剪时再缩放到标准裁剪比例
     */
    private RectF getRealCurrentScaleRectF() {
        RectF rectF = getCurrentScaleRectF();
        // Edit modes scale by zoomScale about the rect's center; a 1080x810 rect at zoom 2 becomes
        // 2160x1620 around the same center.
        if (mode == 2 || mode == 1) {
            transformMatrix.reset();
            transformMatrix.postScale(zoomScale, zoomScale, rectF.centerX(), rectF.centerY());
            transformMatrix.mapRect(rectF);
        } else {
            // Outside the edit modes this resets zoomScale to 1 while drawing, so a pinch zoom
            // does not carry over once brush or mosaic mode is left.
            zoomScale = 1.0f;
        }
        // While cropping the rect is shrunk further by CROP_SCALE about its center, the same frame
        // mapRect uses.
        if (isCropping) {
            transformMatrix.reset();
            transformMatrix.postScale(CROP_SCALE, CROP_SCALE, rectF.centerX(), rectF.centerY());
            transformMatrix.mapRect(rectF);
        }
        return rectF;
    }


    /**
     * 文字用
     */
    public float fitScale = 1f;

    /**
     * 触摸坐标映射到画布时的缩放
     */
    public float canvasFitScale = 1f;

    /**
     * Shared scratch matrix: each geometry method resets it before use, and fitRotatedBack and
     * mapRect reset it again after the inner fit call that also uses it.
     */
    public Matrix transformMatrix = new Matrix();
    /**
     * Output of mapTouchEvent: x then y in drawing coordinates.
     */
    public float[] touchPoint = new float[2];
    /**
     * Set by onPositionChanged and given to each new MosaicStrokeAction.
     */
    public float gestureScaleFactor = 1;

    /**
     * Every listener added by setmCropActionListener, duplicates included; each gets new bounds
     * after a crop is undone or redone, and the rotation and fitScale after setCropRect.
     */
    public List<RectFListener> cropActionListeners = new ArrayList<>();

    /**
     * Holds the action under interaction in its action field; draw passes start from it and give
     * it drawEditing, and undo or redo of a crop clears it.
     */
    public ActionImageView.ActionImageViewSlot touchState = new ActionImageView.ActionImageViewSlot();
    public ScaleGestureDetector scaleDetector;
    public GestureDetector gestureDetector;
    /**
     * Makes the visible-rect getters shrink by CROP_SCALE.
     */
    public boolean isCropping = false;
    /**
     * Pinch zoom factor, kept between MIN_SCALE and MAX_SCALE by applyZoom and by the homing end
     * frame.
     */
    public float zoomScale = 1f;


    /**
     * Set as soon as a second finger lands, not only during the animation: while true, scroll
     * events pan the view and single-finger strokes are blocked. Cleared when the homing animation
     * ends or is cancelled.
     */
    public boolean isAnimating = false;

    /**
     * Pans the view by the scroll distances, rounded to pixels, only while a multi-finger gesture
     * is active.
     */
    public class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            // GestureDetector reports later scrolls only when the down event is claimed.
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (isAnimating) {
                // Adding the scroll distance moves the picture the opposite way, so the content
                // follows the fingers.
                scrollToIfChanged(getScrollX() + Math.round(distanceX), getScrollY() + Math.round(distanceY));
                return true;
            } else {
                return false;
            }
        }
    }

    public ActionImageViewV3(Context context) {
        this(context, null);
    }

    public ActionImageViewV3(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All constructors end here; paints are configured and detectors created, but no bitmaps exist
     * until setText runs.
     */
    public ActionImageViewV3(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
        scaleDetector = new ScaleGestureDetector(context, this);
        gestureDetector = new GestureDetector(context, new ScrollGestureListener());
    }

    /**
     * 把所有操作绘制到编辑层画布上
     */
    public final void drawActions(Canvas canvas) {
        // Drawing with the CLEAR xfermode wipes the target to transparent, then the paint goes
        // back to normal drawing for later use.
        eraserPaint.setXfermode(DrawMode.CLEAR_XFERMODE);
        canvas.drawPaint(eraserPaint);
        eraserPaint.setXfermode(DrawMode.DRAW_XFERMODE);
        RectLayer rectLayer = null;
        canvas.save();
        // The plain image is rebuilt on editCanvas on every pass: black fill, then the source at
        // scaleRect; renderEditLayer passes editCanvas as the target too.
        editCanvas.drawRGB(0, 0, 0);
        editCanvas.drawBitmap(sourceBitmap, null, scaleRect, null);
        canvas.restore();
        // The newest RectLayer is looked up only to know whether any rotation step exists; plain
        // strokes are counter-rotated only in that case.
        for (int i = actionList.size() - 1; i >= 0; i--) {
            if (actionList.get(i) instanceof RectLayer) {
                rectLayer = (RectLayer) actionList.get(i);
                break;
            }
        }
        float innerRotation = 0;
        int startIndex = 0;
        // When an action is under interaction, drawing starts from it and earlier actions are not
        // redrawn; the angle in effect there comes from the nearest RectLayer before it. With
        // [R(90), A, Crop] and Crop touched, drawing starts at index 2 with innerRotation 90.
        if (touchState != null && touchState.action != null && actionList.contains(touchState.action)) {
            startIndex = actionList.indexOf(touchState.action);
            for (int i = startIndex - 1; i >= 0; i--) {
                //找到上一个旋转层
                if (actionList.get(i) instanceof RectLayer) {
                    innerRotation = ((RectLayer) actionList.get(i)).getWidth();
                    break;
                }
            }
        }
        for (int i = startIndex; i < actionList.size(); i++) {
            DealAction sticker = actionList.get(i);
            // A RectLayer draws nothing; its getWidth() value becomes the angle for the actions
            // after it.
            if (sticker instanceof RectLayer) {
                innerRotation = ((RectLayer) sticker).getWidth();
                continue;
            }
            // In mode 3, text that textActionCacheQuery reports as cacheable is left out of the
            // bitmap.
            if (sticker instanceof TextAction && mode == 3 && this.textActionCacheQuery.isCacheable((TextAction) sticker)) {
                //当textAction缓存时直接使用view上绘制
                continue;
            }
            // Before each crop draws, the rects are refitted from its bounds and handed to it with
            // the previous integer scaleRect and the rect for the inner angle; after an odd
            // quarter-turn crop the rects are refitted to rotateRect so later actions use the
            // turned frame.
            if (sticker instanceof ImageAction) {
                boolean applied = false;

                // The touched crop draws its editing form and any other crop draws normally;
                // either way it is then bound to touchState.
                if (touchState.action != null && touchState.action == sticker) {
                    RectF innerInHomeRect = rotatedRectFor(innerRotation);
                    Rect oldRect = new Rect(scaleRectInt);
                    setScaleRectFromInt(touchState.action.bounds);
                    touchState.action.applyState(rotation, rotateRect, rotatedScaleRect, oldRect, innerInHomeRect, scaleRect);
                    touchState.action.drawEditing(canvas);
                    applied = true;
                    if ((((ImageAction) sticker).rotation / 90) % 2.0f == 1) {
                        updateRects(new RectF(rotateRect));
                    }
                }
                if (!applied) {
                    RectF innerInHomeRect = rotatedRectFor(innerRotation);
                    Rect oldRect = new Rect(scaleRectInt);
                    setScaleRectFromInt(((ImageAction) sticker).bounds);
                    ((ImageAction) sticker).applyState(rotation, rotateRect, rotatedScaleRect, oldRect, innerInHomeRect, scaleRect);
                    sticker.draw(canvas);
                    if ((((ImageAction) sticker).rotation / 90) % 2.0f == 1) {
                        updateRects(new RectF(rotateRect));
                    }

                }
                ((ImageAction) sticker).bindTouchState(touchState);
            } else {
                if (sticker instanceof TextAction) {
                    TextAction textAction = (TextAction) sticker;
                    // Non-cacheable text is placed with its own baseOffset and baseScale;
                    // cacheable text uses the view's rotation and fitScale. Both pivot on the view
                    // center, half the measured width and height.
                    if (!this.textActionCacheQuery.isCacheable((TextAction) sticker)) {
                        textAction.update(-textAction.baseOffset, touchX / 2, touchY / 2, textPaint, textAction.baseScale);
                    } else {
                        textAction.update(-rotation, touchX / 2, touchY / 2, textPaint, fitScale);
                    }
                    sticker.draw(canvas);
                } else {
                    // Strokes and stickers are counter-rotated by the inner angle about the view
                    // center so they stay in image space.
                    if (rectLayer != null) {
                        canvas.save();
                        canvas.rotate(-innerRotation, touchX / 2, touchY / 2);
                        sticker.draw(canvas);
                        canvas.restore();
                    } else {
                        sticker.draw(canvas);
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the mosaic mask: rects reset to the full image, scaledMosaicBitmap wiped and
     * refilled from mosaicBitmap, then crops draw their masks onto it.
     */
    public final void drawSelectionLayer(Canvas canvas) {
        if (!isReady) {
            return;
        }
        if (maskCanvas == null) {
            return;
        }

        updateRects(imageRect);

        eraserPaint.setXfermode(DrawMode.CLEAR_XFERMODE);
        maskCanvas.drawPaint(eraserPaint);
        eraserPaint.setXfermode(DrawMode.DRAW_XFERMODE);
        maskCanvas.save();
        maskCanvas.drawBitmap(mosaicBitmap, null, scaleRect, null);
        maskCanvas.restore();

        // With an action under interaction only its mask is drawn and the method returns without
        // drawing the other crops.
        if (touchState != null && touchState.action != null && actionList.contains(touchState.action)) {
            RectF innerInHomeRect = this.getCurrentScaleRectF();
            Rect oldScaleRect = new Rect(scaleRectInt);
            setScaleRectFromInt(touchState.action.bounds);
            touchState.action.applyState(rotation, rotateRect, rotatedScaleRect, oldScaleRect, innerInHomeRect, scaleRect);
            touchState.action.drawMask(maskCanvas);
            if ((touchState.action.rotation / 90) % 2.0f == 1) {
                updateRects(new RectF(rotateRect));
            }
            return;
        }

        // Otherwise every crop in order draws its mask turned by the view's rotation, each
        // refitting the rects from its bounds as in drawActions.
        for (DealAction sticker : actionList) {
            if (sticker instanceof ImageAction) {
                RectF innerInHomeRect = this.getCurrentScaleRectF();
                Rect oldScaleRect = new Rect(scaleRectInt);
                setScaleRectFromInt(((ImageAction) sticker).bounds);
                ((ImageAction) sticker).applyState(rotation, rotateRect, rotatedScaleRect, oldScaleRect, innerInHomeRect, scaleRect);
                ((ImageAction) sticker).drawWithRotation(maskCanvas, rotation);
                if ((((ImageAction) sticker).rotation / 90) % 2.0f == 1) {
                    updateRects(new RectF(rotateRect));
                }
            }
        }
    }

    /**
     * Shows the scaleRectInt part of scaledMosaicBitmap in the zoomed or cropped visible rect,
     * turned by rotation about the view center.
     */
    public final void drawMosaicLayer(Canvas canvas) {
        if (!isReady) {
            return;
        }
        if (maskCanvas == null) {
            return;
        }
        canvas.save();
        canvas.rotate(rotation, touchX / 2, touchY / 2);
        canvas.drawBitmap(scaledMosaicBitmap, scaleRectInt, getRealCurrentScaleRectF(), null);
        canvas.restore();
    }

    /**
     * The rects are reset to the full image first because each crop drawn leaves them set from its
     * own bounds; output always goes to editCanvas, whatever canvas is passed.
     */
    public final void renderEditLayer(Canvas canvas) {
        if (!isReady) {
            return;
        }
        if (editCanvas == null) {
            return;
        }

        updateRects(imageRect);
        drawActions(editCanvas);
    }

    /**
     * The view's position in its parent, as a new Rect on each call.
     */
    public Rect getmRect() {
        return new Rect(getLeft(), getTop(), getRight(), getBottom());
    }

    public RectF getmRectF() {
        return new RectF(getLeft(), getTop(), getRight(), getBottom());
    }

    /**
     * Draws overlayBitmap the same way as drawMosaicLayer; onDraw calls it after the mosaic so the
     * edit layer sits on top.
     */
    public final void drawOverlayLayer(Canvas canvas) {
        if (!isReady) {
            return;
        }
        if (maskCanvas == null) {
            return;
        }
        canvas.save();
        canvas.rotate(rotation, touchX / 2, touchY / 2);
        canvas.drawBitmap(overlayBitmap, scaleRectInt, getRealCurrentScaleRectF(), null);
        canvas.restore();
    }

    /**
     * Pinch zoom limits: applyZoom and createHomingStart clamp zoomScale to the range 0.5 to 4.
     */
    public static final float MAX_SCALE = 4f;
    public static final float MIN_SCALE = 1 / 2f;
    /**
     * 获得标准裁剪尺寸
     */
    public static final float CROP_SCALE = 0.90071994f;

    /**
     * 根据旋转角度选择矩形
     */
    public RectF getCurrentRotateRectF() {
        // Upright angles give scaleRect and odd quarter turns give rotateRect, the image fitted
        // after turning, so the result is the on-screen bounds; callers get a copy they may
        // change.
        RectF show = null;
        if ((rotation / 90) % 2.0f == 0) {
            show = new RectF(scaleRect);
        } else {
            show = new RectF(rotateRect);
        }
        return show;
    }

    /**
     * Same result as getRealCurrentRotateRectF: the on-screen bounds, shrunk by CROP_SCALE while
     * cropping.
     */
    public RectF getRealCurrentRectF() {
        RectF show = getCurrentRotateRectF();
        if (isCropping) {
            transformMatrix.reset();
            transformMatrix.postScale(CROP_SCALE, CROP_SCALE, show.centerX(), show.centerY());
            transformMatrix.mapRect(show);
        }
        return show;
    }

    @Override
    public RectF getRealCurrentRotateRectF() {

        RectF show = null;
        show = getCurrentRotateRectF();
        if (isCropping) {
            //得到标准尺寸
            transformMatrix.reset();
            transformMatrix.postScale(CROP_SCALE, CROP_SCALE, show.centerX(), show.centerY());
            transformMatrix.mapRect(show);
        }
        return show;
    }

    /**
     * Integer forms of getCurrentRotateRectF and getCurrentScaleRectF; each coordinate is
     * truncated toward zero, so 689.6 becomes 689.
     */
    private Rect getCurrentRotateRect() {
        if ((rotation / 90) % 2.0f == 0) {
            return new Rect((int) scaleRect.left, (int) scaleRect.top, (int) scaleRect.right, (int) scaleRect.bottom);
        } else {
            return new Rect((int) rotateRect.left, (int) rotateRect.top, (int) rotateRect.right, (int) rotateRect.bottom);
        }

    }

    private Rect getCurrentScaleRect() {
        if ((rotation / 90) % 2.0f == 0) {
            return new Rect((int) scaleRect.left, (int) scaleRect.top, (int) scaleRect.right, (int) scaleRect.bottom);
        } else {
            return new Rect((int) rotatedScaleRect.left, (int) rotatedScaleRect.top, (int) rotatedScaleRect.right, (int) rotatedScaleRect.bottom);
        }
    }

    /**
     * False, so createNewAction builds StrokeAction without the zoom-aware arguments.
     */
    public static final boolean USE_SCALED_STROKE;

    static {
        // Runs once when the class loads, before USE_SCALED_STROKE is assigned.
        InstanceGuard.ensureInitialized();
        USE_SCALED_STROKE = false;
    }

    /**
     * Undo: the newest action (or group) moves to the redo list.
     */
    @Override
    public void undo() {
        // Delegates to setEditable(false), the branch that keeps removed actions in recoveryList.
        setEditable(false);
    }

    @Override
    public boolean setEditable(boolean editable) {
        // Returns false only when there is nothing to remove.
        if (actionList.size() == 0) {
            return false;
        }
        // The newest action is always removed; it is kept for redo only when editable is false,
        // and with true it is dropped and only refreshed.
        DealAction action = actionList.removeLast();
        if (!editable) {
            recoveryList.add(action);
        }
        // A removed SnapshotAction starts a group undo: actions keep moving to recoveryList up to
        // and including the next SnapshotAction. [A, S1, B, C, S2] becomes [A] with recovery [S2,
        // C, B, S1]; B and C are refreshed, the snapshots are not.
        if (!editable && action instanceof SnapshotAction) {
            while (actionList.size() > 0) {
                action = actionList.removeLast();
                recoveryList.add(action);
                if (action instanceof SnapshotAction) {
                    return true;
                }
                refreshAfterUndo(action);
            }
        } else {
            refreshAfterUndo(action);
        }
        return true;
    }

    /**
     * Posted to the UI thread so state is restored after the list change; each action type
     * restores its own piece of state, then the view redraws.
     */
    public final void refreshAfterUndo(final DealAction action) {
        post(new Runnable() {
            @Override
            public void run() {
                // The angle falls back to the newest RectLayer left, or 0 if none, and the
                // controller gets the change from the removed layer. Undoing the only 90-degree
                // layer gives rotation 0, delta 0 - 90 = -90, and ratio scaleRect width over
                // rotatedScaleRect width.
                if (action instanceof RectLayer) {
                    int i;
                    for (i = actionList.size() - 1; i >= 0; i--) {
                        //找到上一个旋转层
                        if (actionList.get(i) instanceof RectLayer) {
                            rotation = ((RectLayer) actionList.get(i)).getWidth();
                            break;
                        }
                    }
                    if (i < 0) {
                        rotation = 0;
                    }
                    float realCurrentWidth;
                    float lastWidth;
                    if ((rotation / 90) % 2.0f == 1) {
                        realCurrentWidth = rotatedScaleRect.width();
                        lastWidth = scaleRect.width();
                    } else {
                        realCurrentWidth = scaleRect.width();
                        lastWidth = rotatedScaleRect.width();
                    }
                    transformController.onZoomChanged(rotation - ((RectLayer) action).getWidth(), realCurrentWidth / lastWidth);
                    action.endAt(getCurrentRotateRectF());
                } else if (action instanceof TextAction) {
                    if (backTextListener != null) {
                        backTextListener.onReject((TextAction) action);
                    }
                } else if (action instanceof ImageAction) {
                    ImageAction imageAction = null;
                    for (int i = actionList.size() - 1; i >= 0; i--) {
                        if (actionList.get(i) instanceof ImageAction) {
                            imageAction = (ImageAction) actionList.get(i);
                            break;
                        }
                    }
                    if (imageAction != null) {
                        setScaleRectFromInt(imageAction.bounds);
                        if (((imageAction.rotation / 90) % 2.0f == 1)) {
                            updateRects(new RectF(rotateRect));
                        }
                    } else {
                        updateRects(imageRect);
                    }
                    for (RectFListener listener : cropActionListeners) {
                        listener.setBounds(getCurrentRotateRectF());
                    }
                    touchState.setAction(null);
                } else if (action instanceof StickerAction) {
                    if (stickerActionListener != null) {
                        stickerActionListener.onStickerRemoved((StickerAction) action);
                    }
                }
                postInvalidate();
            }
        });
    }

    /**
     * Mirrors refreshAfterUndo for actions coming back from recoveryList, calling onAccept and
     * onStickerAdded where undo calls onReject and onStickerRemoved.
     */
    public final void refreshAfterRedo(final DealAction action) {
        post(new Runnable() {
            @Override
            public void run() {
                if (action instanceof RectLayer) {
                    int i = 0;
                    // The delta uses the angle from before the scan, since the redone layer is
                    // already back in actionList; redoing a 90 layer from 0 gives delta 90.
                    float previousRotation = rotation;
                    // Scans actionList from the back, like refreshAfterUndo.
                    for (i = actionList.size() - 1; i >= 0; i--) {
                        if (actionList.get(i) instanceof RectLayer) {
                            rotation = ((RectLayer) actionList.get(i)).getWidth();
                            break;
                        }
                    }
                    if (i < 0) {
                        rotation = 0;
                    }
                    float realCurrentWidth;
                    float lastWidth;
                    if ((rotation / 90) % 2.0f == 1) {
                        realCurrentWidth = rotatedScaleRect.width();
                        lastWidth = scaleRect.width();
                    } else {
                        realCurrentWidth = scaleRect.width();
                        lastWidth = rotatedScaleRect.width();
                    }
                    transformController.onZoomChanged(rotation - previousRotation, realCurrentWidth / lastWidth);
                    action.endAt(getCurrentRotateRectF());
                } else if (action instanceof TextAction) {
                    if (backTextListener != null) {
                        backTextListener.onAccept((TextAction) action);
                    }
                } else if (action instanceof ImageAction) {
                    ImageAction imageAction = null;
                    for (int i = actionList.size() - 1; i >= 0; i--) {
                        if (actionList.get(i) instanceof ImageAction) {
                            imageAction = (ImageAction) actionList.get(i);
                            break;
                        }
                    }
                    if (imageAction != null) {
                        setScaleRectFromInt(imageAction.bounds);
                        if (((imageAction.rotation / 90) % 2.0f == 1)) {
                            updateRects(new RectF(rotateRect));
                        }
                    } else {
                        updateRects(imageRect);
                    }
                    for (RectFListener listener : cropActionListeners) {
                        listener.setBounds(getCurrentRotateRectF());
                    }
                    touchState.setAction(null);
                } else if (action instanceof StickerAction) {
                    if (stickerActionListener != null) {
                        stickerActionListener.onStickerAdded((StickerAction) action);
                    }
                }
                postInvalidate();
            }
        });
    }

    /**
     * Refits every rect field to the given integer bounds; only their proportions count, since the
     * fit centers and scales them into the view.
     */
    public final void setScaleRectFromInt(Rect boundsWith) {

        this.updateRects(new RectF(boundsWith));

    }

    public void clearRecovery() {
        if (recoveryList != null) {
            recoveryList.clear();
        }
    }

    @Override
    public int getRecoveryActionsCount() {
        return recoveryList == null ? 0 : recoveryList.size();
    }

    @Override
    public int getActionsCount() {
        return actionList == null ? 0 : actionList.size();
    }

    /**
     * Pushes a SnapshotAction marker; undo and redo use these markers to move a group of actions
     * in one step.
     */
    @Override
    public void startAction() {
        actionList.add(new SnapshotAction());
    }

    /**
     * The working layers and the export bitmap are made here so they share a color space: Display
     * P3 with alpha on API 26 and later when useP3ColorSpace is set, the default otherwise.
     */
    public Bitmap createBitmap(int width, int height, Bitmap.Config config) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && useP3ColorSpace) {
            return Bitmap.createBitmap(width, height, config, true, ColorSpace.get(ColorSpace.Named.DISPLAY_P3));
        } else {
            return Bitmap.createBitmap(width, height, config);
        }
    }

    /**
     * Decodes only the file header, so imageRect is the file's full pixel size regardless of the
     * bitmap held by the drawable.
     */
    public final RectF readImageBounds(String imagePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inSampleSize = 1;
        BitmapFactory.decodeFile(imagePath, options);
        return new RectF(0, 0, options.outWidth, options.outHeight);
    }

    /**
     * Sets up the editor for the image at path. It needs a measured size and a BitmapDrawable on
     * the view; with no size it only records the path so onMeasure can call it again, and once
     * isReady is true later calls do nothing.
     */
    @Override
    public synchronized void setText(String path) {
        try {
            this.imagePath = path;
            if (touchX <= 0 || touchY <= 0) {
                return;
            }
            if (isReady) {
                return;
            }
            // The cast throws if the drawable is not a BitmapDrawable; the catch below logs it and
            // isReady stays false.
            BitmapDrawable originBitmapDrawable = (BitmapDrawable) this.getDrawable();
            sourceBitmap = originBitmapDrawable.getBitmap();
            if (sourceBitmap == null) {
                return;
            }

            // Rects are fitted to the file's real dimensions, not to the decoded bitmap's.
            imageRect = readImageBounds(path);
            updateRects(imageRect);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && DoraemonSwitch.activityDisplayP3SupportOpt()) {
                boolean supportP3ColorSpace = sourceBitmap != null && sourceBitmap.getColorSpace() != null && ColorSpace.get(ColorSpace.Named.DISPLAY_P3) != null;
                useP3ColorSpace = supportP3ColorSpace;
            }

            // Overlay and snapshot layers are view-sized, so everything drawn on them is in view
            // coordinates.
            overlayBitmap = createBitmap(getMeasuredWidth(), getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            editCanvas = new Canvas(overlayBitmap);

            snapshotBitmap = createBitmap(getMeasuredWidth(), getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            snapshotCanvas = new Canvas(snapshotBitmap);

            // The mosaic comes from an ARGB_4444 copy pixelated by MasicUtil with 0.05, then
            // stretched to view size without filtering so the blocks keep hard edges.
            Bitmap screenFit = sourceBitmap.copy(Bitmap.Config.ARGB_4444, true);
            if (screenFit == null) {
                return;
            }
            mosaicBitmap = MasicUtil.mosaicByPixels(screenFit, 0.05);
            scaledMosaicBitmap = Bitmap.createScaledBitmap(mosaicBitmap, getMeasuredWidth(), getMeasuredHeight(), false);
            // A Canvas needs a mutable bitmap, so an immutable scaled result is copied first.
            if (scaledMosaicBitmap != null && !scaledMosaicBitmap.isMutable()) {
                scaledMosaicBitmap = scaledMosaicBitmap.copy(Bitmap.Config.ARGB_8888, true);
            }
            maskCanvas = new Canvas(scaledMosaicBitmap);
            paintBitmap = createBitmap(getMeasuredWidth(), getMeasuredHeight(), Bitmap.Config.ARGB_4444);
            paintCanvas = new Canvas(paintBitmap);

            if (!DoraemonSwitch.isBitmapRecycleForbidden()) {
                screenFit.recycle();
            }
            // Reached only when every step succeeded; any exception leaves the view unready and is
            // logged.
            isReady = true;
        } catch (final Exception e) {
            e.printStackTrace();
            PKLog.traceError("photoKit", StringUtils.concat(" ActionImageViewV3 init error ", Log.getStackTraceString(e)));
        }
    }


    /**
     * Default stroke: an 8 px anti-aliased red line; onColorChanged replaces the color.
     */
    public final void initStrokePaint() {
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(0xffff0000);
        strokePaint.setStrokeWidth(8);
        strokePaint.setAntiAlias(true);
        strokePaint.setDither(true);
    }

    /**
     * Mosaic brush: 18 px wide with round joins and caps, so swipes leave smooth wide bands.
     */
    public final void initStickerPaint() {
        stickerPaint.setColor(Color.parseColor("#c0c0c0"));
        stickerPaint.setAntiAlias(true);
        stickerPaint.setDither(true);
        stickerPaint.setStyle(Paint.Style.STROKE);
        stickerPaint.setStrokeJoin(Paint.Join.ROUND);
        stickerPaint.setStrokeCap(Paint.Cap.ROUND);
        stickerPaint.setStrokeWidth(18);
    }

    @Override
    public boolean canUndo() {
        // Moves actions back from recoveryList to actionList, the reverse of setEditable(false),
        // returning false only when nothing is there. With recovery [S2, C, B, S1] the first pop
        // is S1, then B and C are refreshed and S2 ends the group, restoring [A, S1, B, C, S2].
        if (recoveryList.size() == 0) {
            return false;
        }
        DealAction action = recoveryList.removeLast();
        this.actionList.add(action);
        if (action instanceof SnapshotAction) {
            while (recoveryList.size() > 0) {
                action = recoveryList.removeLast();
                this.actionList.add(action);
                if (action instanceof SnapshotAction) {
                    return true;
                }
                refreshAfterRedo(action);
            }
        } else {
            refreshAfterRedo(action);
        }
        return true;
    }

    @Override
    public boolean canRedo() {
        // Reports isReady, not the state of either list.
        return isReady;
    }

    @Override
    public void release() {
        // Frees every bitmap, sourceBitmap included, through recycleBitmap; this method does not
        // change isReady or reassign the fields.
        recycleBitmap(scaledMosaicBitmap);
        recycleBitmap(overlayBitmap);
        recycleBitmap(sourceBitmap);
        recycleBitmap(snapshotBitmap);
        recycleBitmap(mosaicBitmap);
        recycleBitmap(paintBitmap);

    }

    /**
     * Text is centered on its anchor x and drawn filled and outlined in the current color.
     */
    public final void initTextPaint() {
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
        textPaint.setColor(Color.WHITE);
    }

    public final void initPaints() {
        initStrokePaint();
        initStickerPaint();
        initTextPaint();
    }

    public final boolean beginStroke(MotionEvent event) {
        // Returns false when the mode has no stroke type, so onTouchEvent does not claim the
        // gesture; otherwise the stroke starts at the mapped touch point.
        currentAction = createNewAction();
        if (currentAction == null) {
            return false;
        }
        mapTouchEvent(event);
        currentAction.startAt(touchPoint[0], touchPoint[1]);
        return true;
    }

    public final boolean move(MotionEvent event) {
        if (currentAction == null) {
            return false;
        }
        // Extends the live stroke; the redraw lets onDraw paint it straight onto editCanvas.
        mapTouchEvent(event);
        currentAction.moveTo(touchPoint[0], touchPoint[1]);
        invalidate();
        return true;
    }

    public final void mapTouchEvent(MotionEvent event) {
        // Maps a view touch into unzoomed drawing space: add the scroll offset, then scale by
        // canvasFitScale about the view center. At zoom 2 upright canvasFitScale is 0.5, so with
        // no scroll a touch 100 px right of center maps to 50 px right of center.
        transformMatrix.reset();
        transformMatrix.setTranslate(getScrollX(), getScrollY());
        transformMatrix.postScale(canvasFitScale, canvasFitScale, touchX / 2, touchY / 2);
        touchPoint[0] = event.getX();
        touchPoint[1] = event.getY();
        transformMatrix.mapPoints(touchPoint);
    }

    public final boolean endStroke(MotionEvent event) {
        // Commits the live stroke: the redo history is dropped, then the stroke joins actionList.
        // handleTouchEvent also calls this when a second finger lands, so a pinch ends any stroke
        // in progress.
        if (currentAction == null) {
            return false;
        }
        mapTouchEvent(event);
        currentAction.endAt(touchPoint[0], touchPoint[1]);
        clearRecovery();
        actionList.add(currentAction);
        currentAction = null;
        invalidate();
        return true;
    }

    public final DealAction createNewAction() {
        // Mode 1 makes a colored StrokeAction and mode 2 a MosaicStrokeAction with the brush paint
        // and gestureScaleFactor; any other mode gets null.
        switch (mode) {
            case 1: {
                if (USE_SCALED_STROKE) {
                    return new StrokeAction(new Path(), strokePaint, strokeColor, zoomScale, true);
                }
                return new StrokeAction(new Path(), strokePaint, strokeColor);
            }
            case 2:
                return new MosaicStrokeAction(new Path(), stickerPaint, gestureScaleFactor);
        }
        return null;
    }

    @Override
    public void setmTextActionCacheQuery(TextActionQuery delegate) {
        this.textActionCacheQuery = delegate;
    }

    /** A text taken back by the sticker view for editing leaves the action list. */
    @Override
    public void onActionStarted(TextAction currentState) {
        actionList.remove(currentState);
        postInvalidate();
    }

    @Override
    public void setTextActions(Set<TextAction> removing) {
        actionList.removeFromList(removing);
    }

    @Override
    public void setmBackTextActionListener(TextActionListener backTextAction) {
        this.backTextListener = backTextAction;
    }

    @Override
    public void applyTransform(float newRotation, RectLayer.RectListener onRectChanged, FloatPairListener transformController) {
        // Records a rotation step: a RectLayer for newRotation is appended, and the controller
        // gets the angle change and the ratio of the two fitted widths. Going from 0 to 90 in a
        // 1080-wide view with rotatedScaleRect 1920 wide gives delta 90 and ratio 1920/1080.
        currentAction = new RectLayer(newRotation, onRectChanged);
        this.transformController = transformController;
        float realCurrentWidth;
        float lastWidth;

        if ((newRotation / 90) % 2.0f == 1) {
            realCurrentWidth = rotatedScaleRect.width();
            lastWidth = scaleRect.width();
        } else {
            realCurrentWidth = scaleRect.width();
            lastWidth = rotatedScaleRect.width();
        }
        transformController.onPanChanged(newRotation - rotation, realCurrentWidth / lastWidth);
        // rotation changes only after the delta is computed, since the delta is newRotation minus
        // the old value.
        rotation = newRotation;
        actionList.add(currentAction);
        invalidate();
    }

    /** A text the sticker view is done with joins the action list. */
    @Override
    public void onActionEnded(TextAction currentState) {
        this.actionList.add(currentState);
        this.postInvalidate();

    }

    /**
     * Renders all actions and the sticker layer into overlayBitmap, writes the composite to a file
     * and returns its absolute path, or the empty string when not ready or the write failed.
     */
    @Override
    public String getText() {
        String path = "";
        if (!isReady) {
            return path;
        }
        if (scaleRect == null) {
            return path;
        }
        // The integer scaleRect is taken before renderEditLayer, which may refit the rects while
        // drawing crops; it is the source region cut from both layers.
        Rect rect = new Rect((int) scaleRect.left, (int) scaleRect.top, (int) scaleRect.right, (int) scaleRect.bottom);
        // renderEditLayer draws into editCanvas, so the actions land in overlayBitmap before
        // stickers are drawn on top.
        renderEditLayer(new Canvas());
        if (stickerViewListener != null) {
            stickerViewListener.draw(editCanvas);
        }
        RectF rotatedRectF = null;
        RectF scaleRectF = null;

        rotatedRectF = getCurrentRotateRectF();

        // An image smaller than the view both ways is exported at its own pixel size by scaling
        // the visible rect with the matching side ratio: 800x600 in a 1080x1920 view fits as
        // 1080x810, scale 600/810 = 0.741, output 800x600. Larger images export at on-screen size.
        if (imageRect.width() < touchX && imageRect.height() < touchY) {
            float scalemRate = 0f;
            if (imageRect.width() < imageRect.height()) {
                scalemRate = imageRect.width() / rotatedRectF.width();
            } else if (imageRect.width() == imageRect.height()) {
                if (rotatedRectF.width() < rotatedRectF.height()) {
                    scalemRate = imageRect.width() / rotatedRectF.width();
                } else {
                    scalemRate = imageRect.height() / rotatedRectF.height();
                }
            } else {
                scalemRate = imageRect.height() / rotatedRectF.height();
            }
            scaleRectF = new RectF(0, 0, rotatedRectF.width() * scalemRate, rotatedRectF.height() * scalemRate);
        } else {
            scaleRectF = new RectF(0, 0, rotatedRectF.width(), rotatedRectF.height());
        }

        RectF boundRect = new RectF();
        Matrix matrix = new Matrix();
        // boundRect is the bounding box of the output rect turned by rotation about its center; at
        // 90 degrees an 800x600 output gives a 600x800 box centered at (400, 300).
        matrix.postRotate(rotation, scaleRectF.centerX(), scaleRectF.centerY());

        matrix.mapRect(boundRect, scaleRectF);
        // Nothing is written when the output truncates to zero width or height; the empty path is
        // returned.
        if ((int) scaleRectF.width() > 0 && (int) scaleRectF.height() > 0) {

            Bitmap baseBitmap = createBitmap((int) scaleRectF.width(),
                    (int) scaleRectF.height(), Bitmap.Config.ARGB_8888);

            Canvas saveCanvas = new Canvas(baseBitmap);
            saveCanvas.save();
            saveCanvas.rotate(rotation, scaleRectF.centerX(), scaleRectF.centerY());
            saveCanvas.drawRect(boundRect, strokePaint);
            // Mosaic first and edit overlay on top, the same order as onDraw.
            saveCanvas.drawBitmap(scaledMosaicBitmap, rect, boundRect, null);
            saveCanvas.drawBitmap(overlayBitmap, rect, boundRect, null);
            saveCanvas.restore();
            File saved = SaveBitmap2File.saveActionImage(getContext(), baseBitmap);
            if (saved != null) {
                path = saved.getAbsolutePath();
            }
            // The output bitmap is freed after saving whether or not the write succeeded.
            recycleBitmap(baseBitmap);
        }
        return path;
    }

    public float getScale() {
        return zoomScale;
    }

    @Override
    public void setmCropActionListener(RectFListener cropAction) {
        cropActionListeners.add(cropAction);
    }

    public void setStickerViewListener(StickerDrawListener listener) {
        this.stickerViewListener = listener;
    }

    @Override
    public void onColorChanged(int color) {
        // One color drives new strokes and text.
        this.strokeColor = color;
        this.strokePaint.setColor(color);
        this.textPaint.setColor(color);
    }

    @Override
    public void addStickerAction(StickerAction sticker) {
        // A new sticker, like a committed stroke, clears the redo history.
        clearRecovery();
        actionList.add(sticker);

    }

    public void applyZoom(float scaleFactor, float x, float y) {

        // Multiplies and clamps the zoom: at zoom 3 a factor of 1.5 gives 4.5, stored as MAX_SCALE
        // 4. A factor of exactly 1 changes nothing.
        if (scaleFactor != 1f) {
            zoomScale *= scaleFactor;
            if (zoomScale > MAX_SCALE) {
                zoomScale = MAX_SCALE;
            } else if (zoomScale < MIN_SCALE) {
                zoomScale = MIN_SCALE;
            }
        }


    }

    public final void startHomingAnimation(TransformState fromFrame, TransformState toFrame) {
        // The animator is built once with a 100 ms duration and this view as listener; later calls
        // only retarget and restart it.
        if (null == homingAnimator) {
            homingAnimator = new ActionImageViewHomingAnimator();
            homingAnimator.setDuration(100);
            homingAnimator.addUpdateListener(ActionImageViewV3.this);
            homingAnimator.addListener(ActionImageViewV3.this);
        }
        homingAnimator.animateBetween(fromFrame, toFrame);
        homingAnimator.start();
    }

    public final void cancelHomingAnimation() {
        if (homingAnimator != null) {
            homingAnimator.cancel();
        }
    }

    /**
     * 根据给定矩形重新计算未旋转和旋转后的各个显示矩形
     */
    public final void updateRects(RectF toFitRect) {
        // scaleRect is the upright fit, rotateRect the fit after a quarter turn, rotatedScaleRect
        // that turned fit turned back; fitScale and canvasFitScale follow. A 2000x1000 image in a
        // 1080x1920 view gives scaleRect (0, 690, 1080, 1230), rotateRect (60, 0, 1020, 1920) and
        // rotatedScaleRect (-420, 480, 1500, 1440).
        scaleRect = fitToView(toFitRect);
        scaleRectInt = new Rect((int) scaleRect.left, (int) scaleRect.top, (int) scaleRect.right, (int) scaleRect.bottom);
        rotateRect = fitRotatedToView(toFitRect);
        rotatedScaleRect = fitRotatedBack(toFitRect);
        currentScaleRect = this.getCurrentScaleRectF();
        this.fitScale = this.scaleRect.width() / this.currentScaleRect.width();

        scaledRect.set(currentScaleRect);
        transformMatrix.reset();
        transformMatrix.postScale(zoomScale, zoomScale, currentScaleRect.centerX(), currentScaleRect.centerY());
        transformMatrix.mapRect(scaledRect);
        // canvasFitScale undoes the zoom for touch mapping: upright at zoom 2 the scaled rect is
        // twice scaleRect's width, so the value is 0.5.
        this.canvasFitScale = this.scaleRect.width() / scaledRect.width();
    }

    /**
     * 等比缩放并居中到View内
     */
    public final RectF fitToView(RectF image) {

        // The smaller of the width and height ratios keeps the whole image visible; the image is
        // centered, then scaled about the view center. 2000x1000 in 1080x1920 uses min(0.54, 1.92)
        // = 0.54, giving 1080x540 centered.
        RectF showRect = new RectF(image);
        float scale = touchX / image.width();
        float scaleTemp = touchY / image.height();
        //最小比例放大
        scale = scale < scaleTemp ? scale : scaleTemp;

        transformMatrix.reset();
        transformMatrix.postTranslate(touchX / 2 - showRect.centerX(), touchY / 2 - showRect.centerY());
        transformMatrix.postScale(scale, scale, touchX / 2, touchY / 2);
        transformMatrix.mapRect(showRect);
        return showRect;
    }

    public final RectF fitRotatedToView(RectF image) {
        // Same fit with width and height swapped, as the image stands after a 90-degree turn:
        // 2000x1000 in 1080x1920 uses min(1.08, 0.96) = 0.96, giving 960x1920.
        RectF showRect = new RectF(image);
        float scale = touchX / image.height();
        float scaleTemp = touchY / image.width();
        scale = scale < scaleTemp ? scale : scaleTemp;

        transformMatrix.reset();
        transformMatrix.postTranslate(touchX / 2 - showRect.centerX(), touchY / 2 - showRect.centerY());
        transformMatrix.postRotate(90, touchX / 2, touchY / 2);
        transformMatrix.postScale(scale, scale, touchX / 2, touchY / 2);
        transformMatrix.mapRect(showRect);
        return showRect;
    }

    public final RectF fitRotatedBack(RectF image) {
        // Turns the quarter-turn fit back by -90 about the view center, giving an upright rect
        // that fills the view once turned; it can be larger than the view.
        RectF showRect = fitRotatedToView(image);
        transformMatrix.reset();
        transformMatrix.postTranslate(touchX / 2 - showRect.centerX(), touchY / 2 - showRect.centerY());
        transformMatrix.postRotate(-90, touchX / 2, touchY / 2);
        transformMatrix.mapRect(showRect);
        return showRect;
    }

    /**
     * Like getCurrentScaleRectF, but for a given angle instead of the view's rotation.
     */
    public final RectF rotatedRectFor(float innerRotation) {
        if ((innerRotation / 90) % 2.0f == 0) {
            return new RectF(scaleRect);
        }
        return new RectF(rotatedScaleRect);
    }

    public synchronized void releaseBitmaps() {
        // Clears isReady first so draw passes stop using the bitmaps, then frees the working
        // layers and nulls the fields; sourceBitmap is left alone. Synchronized with setText, so
        // setup and release do not interleave.
        isReady = false;
        if (mosaicBitmap != null) {
            if (!DoraemonSwitch.isBitmapRecycleForbidden()) {
                mosaicBitmap.recycle();
            }
            mosaicBitmap = null;
        }
        if (scaledMosaicBitmap != null) {
            if (!DoraemonSwitch.isBitmapRecycleForbidden()) {
                scaledMosaicBitmap.recycle();
            }
            scaledMosaicBitmap = null;
        }
        if (paintBitmap != null) {
            if (!DoraemonSwitch.isBitmapRecycleForbidden()) {
                paintBitmap.recycle();
            }
            paintBitmap = null;
        }
        if (overlayBitmap != null) {
            if (!DoraemonSwitch.isBitmapRecycleForbidden()) {
                overlayBitmap.recycle();
            }
            overlayBitmap = null;
        }
        if (snapshotBitmap != null) {
            if (!DoraemonSwitch.isBitmapRecycleForbidden()) {
                snapshotBitmap.recycle();
            }
            snapshotBitmap = null;
        }

        System.gc();
    }

    @Override
    public RectF mapRect(RectF from) {
        // Fits a rect to the view like fitToView and shrinks it by CROP_SCALE about the view
        // center, the frame cropping uses for the visible image.
        RectF show = fitToView(from);
        transformMatrix.reset();
        transformMatrix.postScale(CROP_SCALE, CROP_SCALE, touchX / 2, touchY / 2);
        transformMatrix.mapRect(show);
        return show;
    }

    @Override
    public void setCropRect(RectF cropRect) {
        // A crop is stored as an ImageAction sharing the view's working bitmaps and canvases,
        // centered on the view and tagged with the current rotation; touchState is cleared so no
        // crop stays in its editing form.
        currentAction = new ImageAction(touchX / 2, touchY / 2, cropRect, snapshotBitmap, overlayBitmap, snapshotCanvas, paintBitmap, scaledMosaicBitmap, paintCanvas, rotation);
        this.actionList.add(currentAction);

        touchState.setAction(null);
        postInvalidate();
        // Listeners then get the rotation and fitScale the crop was made with.
        for (RectFListener listener : cropActionListeners) {
            listener.setOffset(rotation, fitScale);
        }

    }

    /**
     * 编辑模式下多指时处理缩放和平移手势
     */
    public final boolean handleTouchEvent(MotionEvent event) {
        if (!isEditMode()) {
            return false;
        }
        pointerCount = event.getPointerCount();
        // A second finger commits any live stroke and enters gesture mode; only then does the
        // scroll detector see events.
        if (pointerCount > 1) {
            endStroke(event);
            isAnimating = true;
            gestureDetector.onTouchEvent(event);
        }
        // The scale detector is fed every event, while onScaleBegin refuses a pinch until two
        // pointers are down.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (isAnimating) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // When the fingers lift after a gesture, the view animates back to a fitted
                // position.
                if (isAnimating) {
                    animateToFit();
                    return true;
                }
                break;
            default:
                if (isAnimating) {
                    return true;
                }
                break;
        }
        return false;

    }

    public final void animateToFit() {
        // Animates from the current scroll and zoom to the fitted frame from createHomingStart,
        // replacing any homing already running.
        invalidate();

        cancelHomingAnimation();
        startHomingAnimation(createTransform(getScrollX(), getScrollY()), createHomingStart(getScrollX(), getScrollY()));
    }

    public final TransformState createTransform(float x, float y) {
        return new TransformState(x, y, getScale(), rotation);
    }

    /**
     * The frame the homing animation ends at: the current scroll and zoom moved by the transform
     * that fits the zoomed, turned image into the view. Moving the picture by t is scrolling the
     * view by -t.
     */
    public final TransformState createHomingStart(float x, float y) {
        // The scaled rect is turned by rotation so the fit uses on-screen bounds, and the frame is
        // the view's rect moved by the current scroll; at zoom 3 a fit scale of 1.5 would give
        // 4.5, clamped to 4.
        TransformState start = new TransformState(x, y, getScale(), rotation);
        RectF currentScaleRectF = new RectF(this.scaledRect);
        transformMatrix.reset();
        transformMatrix.setRotate(rotation, scaledRect.centerX(), scaledRect.centerY());
        transformMatrix.mapRect(currentScaleRectF, scaledRect);
        RectF frameRect = new RectF(0, 0, touchX, touchY);
        frameRect.offset(x, y);
        TransformState fit = ActionImageViewUtil.computeFitTransform(frameRect, currentScaleRectF, pendingRecenter);
        start.set(x - fit.translateX, y - fit.translateY, Math.max(MIN_SCALE, Math.min(MAX_SCALE, start.scale * fit.scale)), rotation);
        pendingRecenter = false;
        return start;
    }

    public final boolean mIsInSupportedPresentEditState() {
        // True while a stroke or mosaic stroke is being drawn in an edit mode; onDraw uses it to
        // skip layer rebuilds.
        return currentAction != null && (currentAction instanceof StrokeAction || currentAction instanceof MosaicStrokeAction) && isEditMode();
    }


    @Override
    public void onDraw(Canvas canvas) {
        if (mosaicBitmap != null && isReady) {
            // Outside the edit modes any pan left from a gesture is dropped.
            if (!isEditMode()) {
                if (this.getScrollX() != 0 || this.getScrollY() != 0) {
                    scrollToIfChanged(0, 0);
                }
            }
            if (mIsInSupportedPresentEditState()) {
                // A live stroke is drawn straight onto editCanvas turned by -rotation, so it lands
                // in the image's unturned space like committed strokes in drawActions.
                editCanvas.save();
                editCanvas.rotate(-rotation, touchX / 2, touchY / 2);
                currentAction.draw(editCanvas);
                editCanvas.restore();
            }
            // While a stroke is live the mask and edit layer are not rebuilt, since drawActions
            // clears editCanvas and redraws every action; the stroke is added to the existing
            // overlay instead.
            if (!mIsInSupportedPresentEditState()) {
                drawSelectionLayer(canvas);
            }
            drawMosaicLayer(canvas);
            if (!mIsInSupportedPresentEditState()) {
                renderEditLayer(canvas);
            }
            drawOverlayLayer(canvas);
        } else {
            // Before setup finishes, the plain drawable is shown.
            super.onDraw(canvas);
        }

        if (finishWatcher != null && finishWatcher.isWaiting()) {
            finishWatcher.signalFinish();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // touchX and touchY hold the measured width and height; every fit and pivot uses them,
        // with half of each as the view center. A pending image is set up here once a size exists.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        touchX = getMeasuredWidth();
        touchY = getMeasuredHeight();
        if (touchX > 0 && touchY > 0 && !isReady && !TextUtils.isEmpty(imagePath)) {
            setText(imagePath);
        }
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        applyHomingFrame((TransformState) animation.getAnimatedValue());
    }

    public final void applyHomingFrame(TransformState frame) {
        // zoomScale changes on every frame, so the view is invalidated even when the scroll did
        // not move; scrollTo redraws by itself when it does.
        zoomScale = frame.scale;
        if (!scrollToIfChanged(Math.round(frame.translateX), Math.round(frame.translateY))) {
            invalidate();
        }
    }

    /**
     * Returns whether a scroll happened.
     */
    public final boolean scrollToIfChanged(int tx, int ty) {
        if (this.getScrollX() == tx && this.getScrollY() == ty) {
            return false;
        }
        scrollTo(tx, ty);
        return true;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Ends gesture mode so single-finger strokes work again, and redraws at the final frame.
        isAnimating = false;
        invalidate();

    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // Cancel only ends gesture mode; the frame reached so far stays.
        isAnimating = false;

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    public void setComplete(boolean complete) {
        // Sets isReady directly without allocating anything; draw passes still check their
        // canvases for null.
        isReady = complete;
    }

    @Override
    public boolean isCropping() {
        return isCropping;
    }

    @Override
    public void setCropIng(boolean cropIng) {
        isCropping = cropIng;
    }

    @Override
    public void setFinishWatcher(FinishWatcher finishWatcher) {
        this.finishWatcher = finishWatcher;
    }


    @Override
    public RectF getBounds() {
        return getCurrentRotateRectF();
    }

    @Override
    public void setLinkedListOperateListner(NotifyLinkedList.LinkedListOperateListener linkedListOperateListner) {
        // The same listener watches both lists, so it hears every undo and redo move.
        actionList.setmLinkedListOperateListner(linkedListOperateListner);
        recoveryList.setmLinkedListOperateListner(linkedListOperateListner);
    }

    @Override
    public void onPositionChanged(float mPositionPoint) {
        this.gestureScaleFactor = mPositionPoint;
    }

    @Override
    public int getMode() {
        return mode;
    }


    @Override
    public void setMode(int mode) {
        // Changing tools stops any homing animation part way.
        this.mode = mode;
        cancelHomingAnimation();
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // The focus point is converted to content coordinates by adding the scroll; applyZoom only
        // multiplies and clamps zoomScale.
        float scaleFactor = detector.getScaleFactor();
        float x = detector.getFocusX() + getScrollX();
        float y = detector.getFocusY() + getScrollY();
        applyZoom(scaleFactor, x, y);
        invalidate();
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // A pinch starts only with two or more pointers, using the count handleTouchEvent stored.
        return pointerCount > 1;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Gesture handling comes first, then strokes are blocked during gesture mode, then the
        // single-finger stroke cycle runs; events other than down, move, up and cancel are
        // consumed.
        if (!isEnabled()) {
            return false;
        }
        if (handleTouchEvent(event)) {
            return true;
        }
        if (isAnimating) {
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return beginStroke(event);
            case MotionEvent.ACTION_MOVE:
                return move(event);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                return endStroke(event);
        }
        return true;
    }

    /**
     * Draws the sticker layer onto a canvas; getText passes editCanvas.
     */
    public interface StickerDrawListener {
        void draw(Canvas canvas);
    }

    /**
     * Told onStickerRemoved when undo takes a StickerAction and onStickerAdded when redo restores
     * it.
     */
    public void setBackStickerActionListener(StickerActionListener stickerActionListener) {
        this.stickerActionListener = stickerActionListener;
    }
}
