/*
 * Keeps one movable sticker on a host view: the bitmap and message come from a StickerState, and
 * their placement on screen is held in matrix. bounds is the scaled, unrotated content rectangle,
 * contentRect is bounds padded by 25 px, and four handle rectangles sit at its top-left and
 * bottom-right corners. handleAction dispatches add, edit, translate, delete and rotate-and-scale
 * actions and then invalidates the view. addSticker (or state already built by it) must come
 * first, because it creates the matrix, rectangles and handles that the other operations move.
 * draw shows the frame and the delete and rotate icons only when the sticker is initialized and
 * selected, then draws the content through matrix.
 */
package com.alibaba.mobileim.kit.photodeal.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.selrovel.photokit.PhotoGrayUtils;
import com.alibaba.mobileim.kit.photodeal.dealaction.StickerAction;
import com.alibaba.mobileim.kit.photodeal.util.RotateUtil;
import com.alibaba.wukong.photokit.R;

import unnamed.Message2;
import android.annotation.Nullable;

public class StickerItemV2 {
    public static final int HANDLE_SIZE = 30;
    public static final float MIN_SCALE = 0.5f;
    public static final float MAX_SCALE = 2.0f;
    /**
     * Handle rectangles are enlarged by this factor before hit testing, so a 48 px handle accepts
     * touches within 72 px.
     */
    public static final float HIT_SCALE = 1.5f;
    public static final float ANGLE_0 = 0f;
    public static final float ANGLE_90 = 90f;
    public static final float ANGLE_180 = 180f;
    public static final float ANGLE_270 = 270f;
    public static final float ANGLE_45 = 45f;
    public static final float ANGLE_135 = 135f;
    public static final float ANGLE_225 = 225f;
    public static final float ANGLE_315 = 315f;
    /**
     * Comparison is strict: 85.1 degrees snaps to 90, but 85 does not.
     */
    public static final float ANGLE_TOLERANCE = 5f;
    /**
     * 边框相对内容向外扩展的空间
     */
    public static final int BOUNDS_PADDING =25;
    /**
     * 图标中心相对边框角的偏移（图标半边长）
     */
    public static final int HANDLE_OFFSET = 24;

    /**
     * Margin added on every side of bounds in hitTest; it is also the starting size of the icon
     * rectangles, which draw overwrites.
     */
    public static final float DEFAULT_BOX_SIZE = 100f;

    public enum StickerType {
        STICKER_TYPE_TEXT,
        STICKER_TYPE_IMAGE
    }

    /**
     * Holds the bitmap that is drawn and the message that getTextInfo returns; updateContent
     * replaces both.
     */
    public StickerState listener;

    public View view;

    //几个工具icon
    public RectF deleteHandle;
    /**
     * deleteHandle and rotateHandle stay in the unrotated frame around contentRect and are turned
     * by getAngle only when drawn or hit tested. scaleHandle and extraHandle sit on the same
     * corners but are rotated to their on-screen places, and rotateAndScale measures the finger
     * from scaleHandle.
     */
    public RectF rotateHandle;
    public RectF scaleHandle;
    public RectF extraHandle;
    //画笔
    public Paint borderPaint = new Paint();
    public Paint handlePaint = new Paint();

    /**
     * Shared by every instance and decoded by the first constructor that finds them null.
     */
    public static Bitmap deleteBitmap;
    public static Bitmap rotateBitmap;
    public Rect sourceRect;//bitmap图像的坐标
    public RectF contentRect;//被激活后的对象，相对于屏幕内容的矩形区域

    public Matrix scaleMatrix = new Matrix();//用于放大长宽的矩阵
    public Matrix matrix;//整个bitmap的矩阵
    /**
     * Accumulated rotation in degrees. Snapping changes only the matrix and handles, so this value
     * can differ from getAngle by up to the snap tolerance.
     */
    public float rotation = 0;
    public boolean initialized = false;
    public boolean deleted = false;
    /** Picked by a touch in the sticker view (StickerViewV2). */
    public boolean selected = false;
    /**
     * Total scale relative to initialWidth; editSticker and applyMatrix apply it again when they
     * rebuild the matrix.
     */
    public float scale = 1.0f;
    /**
     * 最初添加到屏幕上的宽度
     */
    public float initialWidth;


    /**
     * Output buffers that draw fills with the enlarged handle rectangles.
     */
    public RectF deleteIconRect = new RectF(0, 0, DEFAULT_BOX_SIZE, DEFAULT_BOX_SIZE);
    public RectF rotateIconRect = new RectF(0, 0, DEFAULT_BOX_SIZE, DEFAULT_BOX_SIZE);
    public RectF bounds;//贴纸内容的矩形区域

    public long stickerId;

    public StickerItemV2(@Nullable Context context, @Nullable StickerState state, @Nullable View view) {
        this.view = view;
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        borderPaint.setStrokeWidth(AndTools.dip2px(context,1f));
        borderPaint.setShadowLayer(2.0f, 0f, 0f, Color.argb(48, 0, 0, 0));

        handlePaint = new Paint();
        handlePaint.setColor(Color.GREEN);
        handlePaint.setAlpha(120);
        if (deleteBitmap == null) {
            deleteBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.sticker_delete);
        }
        if (rotateBitmap == null) {
            rotateBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.sticker_rotate);
        }
        // Comes from hashCode, which this class does not override.
        stickerId = this.hashCode();
        this.listener = state;
    }

    /**
     * Geometry is not touched; an edit action then rebuilds bounds from the size of the new
     * bitmap.
     */
    public void updateContent(Bitmap bitmap, Message2 message2) {
        listener.bitmap=bitmap;
        listener.message=new Message2(message2);
    }

    // 接近特殊角度时吸附到该角度
    public final void snapRotation(float raw, float rotationDelta) {
        // Angles are tried in a fixed order (0/360, 180, 90, 270, then the diagonals), and the
        // first one within the tolerance wins. The matrix is turned by whatever offset brings its
        // current angle to the target. For example, a raw 92 with the matrix at 92 gives an offset
        // of -2, so the result lands exactly on 90.
        float normalized = normalizeAngle(raw);

        // 360 is tested because normalized values stay below 360: 357 snaps to 0, with an offset
        // of -357, which is the same turn as +3.
        if (isNear(normalized, ANGLE_0) || isNear(normalized, 360f)) {
            float d = computeRotationOffset(ANGLE_0, rotationDelta);
            rotateBy(ANGLE_0, d);
            return;
        }
        if (isNear(normalized, ANGLE_180)) {
            float d = computeRotationOffset(ANGLE_180, rotationDelta);
            rotateBy(ANGLE_180, d);
            return;
        }
        if (isNear(normalized, ANGLE_90)) {
            float d = computeRotationOffset(ANGLE_90, rotationDelta);
            rotateBy(ANGLE_90, d);
            return;
        }
        if (isNear(normalized, ANGLE_270)) {
            float d = computeRotationOffset(ANGLE_270, rotationDelta);
            rotateBy(ANGLE_270, d);
            return;
        }
        if (isNear(normalized, ANGLE_45)) {
            float d = computeRotationOffset(ANGLE_45, rotationDelta);
            rotateBy(ANGLE_45, d);
            return;
        }
        if (isNear(normalized, ANGLE_135)) {
            float d = computeRotationOffset(ANGLE_135, rotationDelta);
            rotateBy(ANGLE_135, d);
            return;
        }
        if (isNear(normalized, ANGLE_225)) {
            float d = computeRotationOffset(ANGLE_225, rotationDelta);
            rotateBy(ANGLE_225, d);
            return;
        }
        if (isNear(normalized, ANGLE_315)) {
            float d = computeRotationOffset(ANGLE_315, rotationDelta);
            rotateBy(ANGLE_315, d);
            return;
        }
        // Without a nearby special angle, the matrix is brought to the normalized raw angle
        // instead.
        rotateBy(normalized, computeRotationOffset(normalized, rotationDelta));
    }

    /**
     * With no matrix yet, the caller's delta is used unchanged.
     */
    public final float computeRotationOffset(float angle, float fallbackValue) {
        if (matrix == null) {
            return fallbackValue;
        }
        return angle - normalizeAngle(getAngle());
    }

    /**
     * The matrix turns by a relative delta, but the two rotated handles turn by the absolute
     * angle. This works only if they were just placed at their unrotated corners, as
     * rotateAndScale does beforehand.
     */
    public final void rotateBy(float angle, float rotationDelta) {
        matrix.postRotate(rotationDelta, bounds.centerX(), bounds.centerY());
        rotateRectAround(scaleHandle, bounds.centerX(), bounds.centerY(), angle);
        rotateRectAround(extraHandle, bounds.centerX(), bounds.centerY(), angle);
    }

    /**
     * Moves the rectangle so that its centre is rotated about (cx, cy); its size and axis
     * alignment stay the same. Example: centre (110, 100) rotated 90 degrees about (100, 100) ends
     * at (100, 110).
     */
    public static void rotateRectAround(RectF rect, float cx, float cy, float degrees) {
        float rcx = rect.centerX();
        float rcy = rect.centerY();
        float sin = (float) Math.sin(Math.toRadians(degrees));
        float cos = (float) Math.cos(Math.toRadians(degrees));

        float nx = cos * (rcx - cx) - sin * (rcy - cy) + cx;
        float ny = sin * (rcx - cx) + cos * (rcy - cy) + cy;

        rect.offset(nx - rcx, ny - rcy);
    }

    /**
     * Grows or shrinks the rectangle about its centre: 100 x 50 with a ratio of 1.5 becomes 150 x
     * 75.
     */
    public static void scaleRect(RectF rect, float ratio){
        float w = rect.width();
        float h = rect.height();
        float stretchW = (ratio*w - w) / 2f;
        float stretchH = (ratio*h - h) / 2f;

        rect.left -= stretchW;
        rect.top -= stretchH;
        rect.right += stretchW;
        rect.bottom += stretchH;
    }

    /**
     * Border and icons (only while selected) are drawn unrotated and turned by the canvas around the contentRect centre.
     * The content is drawn after restore, because matrix already holds the rotation.
     */
    public void draw(Canvas canvas) {
        // The frame and handles show only on the sticker picked by a touch.
        if (initialized && selected) {
            //　画边框
            canvas.save();
            float angle1 = getAngle();
            canvas.rotate(angle1, contentRect.centerX(), contentRect.centerY());
            canvas.drawRect(contentRect, borderPaint);

            //画两个图标
            Bitmap delete = deleteBitmap;
            Rect delectSrcReact = sourceRect;
            RectF deleteIconDestRect = deleteHandle;
            RectF deleteIconRect1 = deleteIconRect;
            // Each icon is drawn 1.25 times the size of its handle (48 px becomes 60 px) on the
            // canvas that has already been rotated.
            mapScaledRect(deleteIconDestRect, deleteIconRect1);
            canvas.drawBitmap(delete, delectSrcReact, deleteIconRect1, null);


            Bitmap rotate = rotateBitmap;
            Rect rotateSrcReact = sourceRect;
            RectF rotateIconDestRect = rotateHandle;
            RectF rotateIconRect1 = rotateIconRect;
            mapScaledRect(rotateIconDestRect, rotateIconRect1);
            canvas.drawBitmap(rotate, rotateSrcReact, rotateIconRect1, null);


            canvas.restore();
        }
        drawContent(canvas);
    }

    /**
     * The shared scaleMatrix is reset on each call, so calls do not stack.
     */
    public final RectF mapScaledRect(RectF rect, RectF dest) {
        scaleMatrix.reset();
        scaleMatrix.postScale(1.25f, 1.25f, rect.centerX(), rect.centerY());
        scaleMatrix.mapRect(dest, rect);
        return dest;
    }

    public final void drawContent(Canvas canvas) {
        canvas.save();
        canvas.drawBitmap(listener.bitmap, matrix, null);
        canvas.restore();
    }

    public Message2 getTextInfo() {
        return listener.message;
    }

    public PointF getPosition() {
        return new PointF(bounds.left, bounds.top);
    }

    public Long getStickerId() {
        return stickerId;
    }

    /**
     * For a pure rotation by t, MSCALE_X is cos t and MSKEW_X is -sin t, so the negated atan2
     * returns t in degrees, within -180 to 180.
     */
    public final float getAngle() {
        if (matrix == null) {
            return 0;
        }
        float[] v = new float[9];
        matrix.getValues(v);
        float radAngle = (float) Math.atan2(v[Matrix.MSKEW_X], v[Matrix.MSCALE_X]);
        return -(float) Math.toDegrees(radAngle);
    }

    //通过一个大框框来判断敏感区域
    public boolean hitTest(float x, float y) {
        // The touch area is bounds widened by DEFAULT_BOX_SIZE on every side and then rotated
        // about the centre of bounds. Its corners (top-left, top-right, bottom-left, bottom-right)
        // and the point are passed to RotateUtil.sameAreaQuad, whose answer is returned.
        Matrix invertMatrix = new Matrix();
        float x1 = bounds.left - DEFAULT_BOX_SIZE;
        float y1 = bounds.top - DEFAULT_BOX_SIZE;
        float[] pt1 = new float[]{x1, y1};
        float x2 = bounds.right + DEFAULT_BOX_SIZE;
        float y2 = bounds.top - DEFAULT_BOX_SIZE;
        float[] pt2 = new float[]{x2, y2};
        float x3 = bounds.left - DEFAULT_BOX_SIZE;
        float y3 = bounds.bottom + DEFAULT_BOX_SIZE;
        float[] pt3 = new float[]{x3, y3};
        float x4 = bounds.right + DEFAULT_BOX_SIZE;
        float y4 = bounds.bottom + DEFAULT_BOX_SIZE;
        float[] pt4 = new float[]{x4, y4};
        invertMatrix.reset();
        // Unlike the handle tests, this uses the rotation field rather than the angle read from
        // the matrix.
        invertMatrix.postRotate(rotation, bounds.centerX(), bounds.centerY());

        invertMatrix.mapPoints(pt1);
        invertMatrix.mapPoints(pt2);
        invertMatrix.mapPoints(pt3);
        invertMatrix.mapPoints(pt4);

        return RotateUtil.sameAreaQuad(pt1[0], pt1[1], pt2[0], pt2[1], pt3[0], pt3[1], pt4[0], pt4[1], x, y);
    }

    public boolean hitRotateHandle(float x, float y) {
        Matrix invertMatrix = new Matrix();
        float angle1 = getAngle();
        // The handle is enlarged about its own centre, then rotated with the frame about the
        // centre of contentRect.
        invertMatrix.postScale(HIT_SCALE, HIT_SCALE, rotateHandle.centerX(), rotateHandle.centerY());
        invertMatrix.postRotate(angle1, contentRect.centerX(), contentRect.centerY());
        RectF r = new RectF();
        // mapRect returns the axis-aligned box around the rotated rectangle, so at 45 degrees a 72
        // px handle accepts touches within a box about 102 px wide.
        invertMatrix.mapRect(r, rotateHandle);
        return r.contains(x, y);
    }

    public boolean isNearDeleteHandle(float x, float y) {
        Matrix invertMatrix = new Matrix();
        float angle1 = getAngle();
        invertMatrix.postScale(HIT_SCALE, HIT_SCALE, deleteHandle.centerX(), deleteHandle.centerY());
        invertMatrix.postRotate(angle1, contentRect.centerX(), contentRect.centerY());
        RectF r = new RectF();
        invertMatrix.mapRect(r, deleteHandle);
        return r.contains(x, y);
    }

    /**
     * Java's % keeps the sign of the dividend, so -30 becomes 330 after the correction and 725
     * becomes 5.
     */
    public final float normalizeAngle(float angle) {
        float a = angle % 360f;
        if (a < 0f) {
            a += 360f;
        }
        return a;
    }

    public final boolean isNear(float a, float b) {
        return Math.abs(a - b) < ANGLE_TOLERANCE;
    }

    public boolean isDeleted() {
        return deleted;
    }

    /**
     * 按动作类型更新贴纸并重绘
     */
    public void handleAction(StickerAction stickerTmp) {
        // Actions not listed here change nothing, but the view is still invalidated.
        switch (stickerTmp.actionType) {
            case STICKER_ACTION_TYPE_ADD:
                addSticker(stickerTmp);
                break;
            case STICKER_ACTION_TYPE_EDIT:
                editSticker(stickerTmp);
                break;
            case STICKER_ACTION_TYPE_TRANSLATE:
                translate(stickerTmp.lastPoint.x, stickerTmp.lastPoint.y);
                break;
            case STICKER_ACTION_TYPE_DELETE:
                deleted = true;
                break;
            case STICKER_ACTION_TYPE_ROTATE_AND_SCALE:
                rotateAndScale(stickerTmp.lastPoint.x, stickerTmp.lastPoint.y);
                break;

        }
        view.invalidate();
    }

    /**
     * Runs only when the state has a bitmap. Without one, initialized stays false and no frame or
     * handles are created.
     */
    public final void addSticker(StickerAction stickerTmp) {
        if (listener != null && listener.bitmap != null) {

            // Content is placed with its top-left corner at the touch point and at the bitmap's
            // natural size; that width becomes the reference for the scale limits.
            bounds = new RectF(stickerTmp.downPoint.x, stickerTmp.downPoint.y, stickerTmp.downPoint.x + listener.bitmap.getWidth(), stickerTmp.downPoint.y + listener.bitmap.getHeight());
            matrix = new Matrix();
            matrix.postTranslate(bounds.left, bounds.top);
            initialWidth = bounds.width();
            initialized = true;
            this.contentRect = new RectF(this.bounds);
            expandBounds();

            // Source rectangle covering the whole delete icon bitmap.
            sourceRect = new Rect(0, 0, deleteBitmap.getWidth(), deleteBitmap.getHeight());
            // Each handle is a 48 px square centred on a corner of the padded frame: delete at
            // top-left, rotate at bottom-right.
            deleteHandle = new RectF(contentRect.left - HANDLE_OFFSET, contentRect.top - HANDLE_OFFSET, contentRect.left + HANDLE_OFFSET, contentRect.top + HANDLE_OFFSET);
            rotateHandle = new RectF(contentRect.right - HANDLE_OFFSET, contentRect.bottom - HANDLE_OFFSET, contentRect.right + HANDLE_OFFSET, contentRect.bottom + HANDLE_OFFSET);
            // The rotated pair starts as copies of the unrotated pair, because the sticker has no
            // rotation yet.
            scaleHandle = new RectF(rotateHandle);
            extraHandle = new RectF(deleteHandle);

        }
    }

    /**
     * Rebuilds the sticker at the touch point from the current bitmap and applies the stored scale
     * and rotation again. It needs the contentRect and handles created by addSticker, and it
     * resets initialWidth to the new bitmap's width.
     */
    public final void editSticker(StickerAction stickerTmp) {
        bounds = new RectF(stickerTmp.downPoint.x, stickerTmp.downPoint.y, stickerTmp.downPoint.x + listener.bitmap.getWidth(), stickerTmp.downPoint.y + listener.bitmap.getHeight());
        initialWidth = bounds.width();
        matrix = new Matrix();
        matrix.postTranslate(bounds.left, bounds.top);
        matrix.postScale(scale, scale, bounds.centerX(), bounds.centerY());
        // Handles are laid out between the scale and the rotation of the matrix; the centre of
        // bounds does not move when it is scaled, so both use the same pivot.
        layoutHandles();
        matrix.postRotate(rotation, bounds.centerX(), bounds.centerY());
    }

    /**
     * Expects bounds at its unscaled size, as just rebuilt by the caller; calling it twice would
     * scale bounds twice.
     */
    public final void layoutHandles() {
        scaleRect(bounds, scale);
        //对handler框
        this.contentRect.set(bounds);
        expandBounds();
        rotateHandle.offsetTo(contentRect.right - HANDLE_OFFSET, contentRect.bottom - HANDLE_OFFSET);
        deleteHandle.offsetTo(contentRect.left - HANDLE_OFFSET, contentRect.top - HANDLE_OFFSET);
        scaleHandle.offsetTo(contentRect.right - HANDLE_OFFSET, contentRect.bottom - HANDLE_OFFSET);
        extraHandle.offsetTo(contentRect.left - HANDLE_OFFSET, contentRect.top - HANDLE_OFFSET);
        //对控制框
        rotateRectAround(scaleHandle, bounds.centerX(), bounds.centerY(), rotation);
        rotateRectAround(extraHandle, bounds.centerX(), bounds.centerY(), rotation);

    }

    /**
     * Pads the frame by 25 px on each side, so 200 x 100 content gets a 250 x 150 frame.
     */
    public final void expandBounds() {
        contentRect.left -= BOUNDS_PADDING;
        contentRect.right += BOUNDS_PADDING;
        contentRect.top -= BOUNDS_PADDING;
        contentRect.bottom += BOUNDS_PADDING;
    }

    /**
     * Takes scale and rotation from matrixTmp but ignores its translation, placing the content at
     * lastPoint instead; it needs existing contentRect and handles.
     */
    public void applyMatrix(Matrix matrixTmp, PointF lastPoint) {
        if (matrixTmp != null && listener != null && listener.bitmap != null) {
            float[] values = new float[9];
            matrixTmp.getValues(values);
            bounds = new RectF(lastPoint.x, lastPoint.y, lastPoint.x + listener.bitmap.getWidth(), lastPoint.y + listener.bitmap.getHeight());
            initialWidth = bounds.width();
            matrix = new Matrix();
            matrix.postTranslate(bounds.left, bounds.top);
            // Scale is the average of the x and y scale factors of matrixTmp.
            scale = ((float) Math.hypot(values[Matrix.MSCALE_Y], values[Matrix.MSKEW_X]) + (float) Math.hypot(values[Matrix.MSCALE_X], values[Matrix.MSKEW_Y])) / 2;//取x与y方向缩放比例的平均值
            // Example: a 90 degree turn at scale 2 has MSCALE_X 0 and MSKEW_X -2, which gives a
            // scale of 2 and a rotation of 90.
            rotation = -(float) Math.toDegrees(Math.atan2(values[Matrix.MSKEW_X], values[Matrix.MSCALE_X]));
            matrix.postScale(scale, scale, bounds.centerX(), bounds.centerY());
            layoutHandles();
            matrix.postRotate(rotation, bounds.centerX(), bounds.centerY());

            view.invalidate();

        }
    }

    /**
     * Every rectangle is kept in screen coordinates, so a move shifts all of them and the matrix
     * by the same delta.
     */
    public void translate(float dx, float dy) {
        matrix.postTranslate(dx, dy);
        bounds.offset(dx, dy);
        contentRect.offset(dx, dy);
        deleteHandle.offset(dx, dy);
        rotateHandle.offset(dx, dy);
        scaleHandle.offset(dx, dy);
        extraHandle.offset(dx, dy);
    }

    /**
     * dx and dy are the finger's movement applied to the rotated scale handle. The ratio of
     * distances from the centre of bounds sets the scale, and the angle between the old and new
     * vectors sets the rotation.
     */
    public void rotateAndScale(float dx, float dy) {

        // 1: calculate new w/h
        float cx = bounds.centerX();
        float cy = bounds.centerY();

        float px = scaleHandle.centerX() - cx;
        float py = scaleHandle.centerY() - cy;

        float mx = px + dx;
        float my = py + dy;

        float oldDist = (float) Math.sqrt(px * px + py * py);
        float newDist = (float) Math.sqrt(mx * mx + my * my);

        float scaleFactor = newDist / oldDist;

        float scaledWidth = bounds.width() * scaleFactor;
        // bounds is unrotated, so this is the total scale. Example: px 100 moving to 120 gives a
        // factor of 1.2, and a 240 px width over an initialWidth of 200 gives 1.44.
        float newScale = scaledWidth / initialWidth;
        // Outside the limits only the resize is dropped; the rotation below still applies.
        if (newScale < MIN_SCALE || (PhotoGrayUtils.isTextEditorMaxScaleBugfixEnabled() && newScale > MAX_SCALE)) {
            scaleFactor = 1;
        }

        scale *= scaleFactor;
        matrix.postScale(scaleFactor, scaleFactor, bounds.centerX(), bounds.centerY());
        //对handler重新布置
        scaleRect(bounds,scaleFactor);
        this.contentRect.set(bounds);
        expandBounds();
        // Handles go to their unrotated corners here; snapRotation then turns the scale and extra
        // handles by the absolute angle.
        rotateHandle.offsetTo(contentRect.right - HANDLE_OFFSET, contentRect.bottom - HANDLE_OFFSET);
        deleteHandle.offsetTo(contentRect.left - HANDLE_OFFSET, contentRect.top - HANDLE_OFFSET);
        scaleHandle.offsetTo(contentRect.right - HANDLE_OFFSET, contentRect.bottom - HANDLE_OFFSET);
        extraHandle.offsetTo(contentRect.left - HANDLE_OFFSET, contentRect.top - HANDLE_OFFSET);


        // get rotation angle
        double c = (px * mx + py * my) / (oldDist * newDist);
        // Rounding can push the cosine slightly past ±1, where acos would return NaN.
        if (c > 1.0 || c < -1.0)
            c = Math.max(-1.0, Math.min(1.0, c));


        float angle = (float) Math.toDegrees(Math.acos(c));
        float cross = px * my - mx * py;
        // With y pointing down, a positive cross product is a clockwise drag, matching the
        // positive direction of postRotate. Example: (100, 0) to (100, 100) gives +45.
        if (cross <= 0)
            angle = -angle;

        rotation += angle;

        // The matrix follows the snapped angle; this turn's angle is passed only as the fallback
        // offset for the case with no matrix.
        snapRotation(rotation, angle);


    }



}
