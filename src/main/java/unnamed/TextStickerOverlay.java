/*
 * A movable, scalable and rotatable text sticker drawn onto a Canvas. init places boundingRect,
 * the text area, and pads it by 25 px per side into contentRect. It centres a delete handle on the
 * content's top-left corner and a rotate handle on its bottom-right. translate and scaleAndRotate
 * keep these rects, transformMatrix and rotation in step. layoutTexts turns the lines into
 * horizontal paths stored in the shared TextAction, which the draw methods render rotated about
 * the content centre. init must run before drawing, hit tests or moves, since the rects are null
 * until then.
 */
package unnamed;

import android.annotation.Nullable;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.selrovel.photokit.PhotoGrayUtils;
import com.alibaba.mobileim.kit.photodeal.dealaction.TextAction;
import com.alibaba.mobileim.kit.photodeal.util.RotateUtil;
import com.alibaba.wukong.photokit.R;

import java.util.ArrayList;
import java.util.List;

public class TextStickerOverlay {

    /** Scale limits */
    public static final float MIN_SCALE = .15f;
    /**
     * Limits on current width over baseWidth; MAX_SCALE is enforced only while the PhotoGrayUtils
     * check in scaleAndRotate returns true.
     */
    public static final float MAX_SCALE = 4.0f;

    /** padding between the text bounds and the border */
    public static final int CONTENT_PADDING = 25;
    /** half size of the delete and rotate handles */
    public static final int HANDLE_HALF_SIZE = 35;

    /** handle icons */
    public static Bitmap deleteIcon;
    /**
     * Both icons are static, so they are decoded once and shared by every sticker.
     */
    public static Bitmap rotateIcon;
    /**
     * Covers the whole delete icon and serves as the source rect for both icons.
     */
    public Rect iconSourceRect;

    /**
     * bound
     */
    public RectF contentRect;
    public RectF boundingRect;
    public RectF deleteHandleRect;
    public RectF rotateHandleRect;
    /**
     * The hit rects start as copies of the handle rects. scaleAndRotate turns them about the
     * centre, and rotateHitRect's centre is the reference point for the drag vector there.
     */
    public RectF rotateHitRect;
    public RectF deleteHitRect;

    /**
     * Bounding width at the time init ran; the scale limits are measured against it.
     */
    public float baseWidth;
    /**
     * matrix
     */
    public Matrix transformMatrix;

    /**
     * if the sticker is selected
     */
    public boolean selected = false;
    /**
     * paint
     */
    public Paint deletePaint = new Paint();
    public Paint borderPaint = new Paint();
    public Paint rotatePaint = new Paint();
    public Paint textPaint = new Paint();
    /**
     * default size
     */
    public static final int DEFAULT_WIDTH = 390;
    public static final int DEFAULT_HEIGHT = 130;

    public static final int HANDLE_SIZE = 30;

    /**
     * Degrees about the content centre, positive clockwise on screen as with Canvas.rotate.
     */
    public float rotation = 0;

    /**
     * Set by init; only the border and handles depend on it.
     */
    public boolean visible = false;

    public Path textPath = new Path();

    /**
     * Also used as the text size. Both values are changed by fitTextSize and scaleAndRotate and
     * persist between layouts.
     */
    public float lineHeight = 50;
    public float lineSpacing = 5;
    public ArrayList<String> customTexts = new ArrayList<>();
    public ArrayList<String> defaultTexts = new ArrayList<>();

    public TextAction textAction;

    public TextStickerOverlay(Context context, TextAction textAction) {
        this.textAction = textAction;
        // 边框画笔
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        borderPaint.setStrokeWidth(6);
        DashPathEffect dashPathEffect = new DashPathEffect(new float[]{12, 12}, 0);
        borderPaint.setPathEffect(dashPathEffect);
        // 删除控件画笔
        deletePaint = new Paint();
        deletePaint.setColor(Color.RED);
        deletePaint.setAlpha(120);
        // 旋转控件画笔
        rotatePaint = new Paint();
        rotatePaint.setColor(Color.GREEN);
        rotatePaint.setAlpha(120);
        // text paint
        textPaint = new Paint();
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setDither(true);
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.WHITE);

        if (deleteIcon == null) {
            deleteIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.aliwx_photo_deal_sticker_delete);
        }

        if (rotateIcon == null) {
            rotateIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.aliwx_photo_deal_sticker_rotate);
        }

        // add default text
        defaultTexts.add(context.getString(R.string.dt_photo_click_input));
    }

    /**
     * 根据中心点旋转矩形
     */
    public static void rotateRectAround(RectF rect, float centerPtX, float centerPtY, float angle) {
        // Moves the rect so its centre turns by angle degrees about the point, keeping its size
        // and axis alignment. For example, a rect centred at (10,0) turned 90 degrees about (0,0)
        // ends centred at (0,10), clockwise on screen.
        float rectCenterX = rect.centerX();
        float rectCenterY = rect.centerY();
        float t1 = -(float) Math.sin(Math.toRadians(angle));
        float t2 = (float) Math.cos(Math.toRadians(angle));
        float trX = centerPtX + t2 * (rectCenterX - centerPtX) + t1 * (rectCenterY - centerPtY);
        float trY = centerPtY + -t1 * (rectCenterX - centerPtX) + t2 * (rectCenterY - centerPtY);
        rect.offset(trX - rectCenterX, trY - rectCenterY);
    }

    /**
     * 根据比例扩充矩形大小
     */
    public static void inflateRect(RectF rect, float scaleFactor) {
        // Grows or shrinks about the centre: a 100x40 rect scaled by 1.5 becomes 150x60, with each
        // side moving out by 25 or 10.
        float oldW = rect.width(), oldH = rect.height();
        float newW = scaleFactor * oldW, newH = scaleFactor * oldH;
        float dw = (newW - oldW) / 2f, dh = (newH - oldH) / 2f;

        rect.left -= dw;
        rect.top -= dh;
        rect.right += dw;
        rect.bottom += dh;
    }

    public Matrix scratchMatrix = new Matrix();
    public final RectF scaleDownRect(RectF rect, RectF result) {
        // Shrinks the rect to about 6/7 around its centre, so a 70 px handle square gives a 60 px
        // icon. The result is filled and returned so draws can reuse one RectF.
        scratchMatrix.reset();
        scratchMatrix.postScale(0.85714287F, 0.85714287F, rect.centerX(), rect.centerY());
        scratchMatrix.mapRect(result, rect);
        return result;
    }

    /**
     * Lays the text lines out around the centre of the bounding rect and hands them to the text action.
     */
    public void layoutTexts() {
        ArrayList<String> toLayout = customTexts.isEmpty() ? defaultTexts : customTexts;
        // The action's lists are cleared before the early return, so an empty text list leaves no
        // lines to draw.
        textAction.getPaths().clear();
        textAction.getTexts().clear();
        textAction.getAnchors().clear();
        int textCount = toLayout.size();
        if (textCount == 0) return;

        fitTextSize(textCount, toLayout);

        // 分配text位置
        float x = boundingRect.centerX() - boundingRect.width()/2;
        // Each line spans the full bounding width at its own baseline.
        float x2 = boundingRect.centerX() + boundingRect.width()/2;
        float y = boundingRect.centerY() + lineHeight/2;
        // y: baseline of the upper half (laid out upwards), y2: baseline of the lower half
        float y2;
        int startText, centerText;
        // For an odd count, the middle line's baseline is centerY + lineHeight/2: with lineHeight
        // 50, spacing 5 and centerY 100, three lines sit at 70, 125 and 180. For an even count,
        // two lines sit at 95 and 155. centerText is the first line of the lower half.
        if (textCount % 2 == 1) {
            y2 = y + lineHeight + lineSpacing;
            centerText = (textCount+1)/2;
            startText = centerText - 1;
        } else {
            centerText = textCount/2;
            startText = centerText - 1;
            y2 = y + lineHeight/2 + lineSpacing;
            y = y - lineHeight/2 - lineSpacing;
        }

        // Upper-half lines are added from startText down to 0, so the TextAction lists are not in
        // text order. Paths and texts stay paired by index, which is all drawing relies on.
        for (int i = startText; i >= 0; i--) {
            textPath.reset();
            float chunkY = y + (i - startText) * (lineHeight + lineSpacing);
            textPath.moveTo(x, chunkY);
            textPath.lineTo(x2, chunkY);
            // save anchor position
            textAction.addSegment(x, chunkY, x2, chunkY);
            // Copied because textPath is reset for the next line.
            textAction.getPaths().add(new Path(textPath));
            textAction.getTexts().add(toLayout.get(i));
        }

        for (int i = centerText; i < textCount; i++) {
            textPath.reset();
            float chunkY = y2 + (i - centerText) * (lineHeight + lineSpacing);
            textPath.moveTo(x, chunkY);
            textPath.lineTo(x2, chunkY);
            textAction.addSegment(x, chunkY, x2, chunkY);
            textAction.getPaths().add(new Path(textPath));
            textAction.getTexts().add(toLayout.get(i));
        }

        textAction.textSize = lineHeight;
        textAction.setRotation(rotation);

        // Rotation and offsets use the content centre, the same pivot onDraw rotates about.
        textAction.setOffsetX(contentRect.centerX());
        textAction.setOffsetY(contentRect.centerY());
    }

    public void onDraw(Canvas canvas) {
        if (visible) {

            // Border and handles turn with the sticker; each icon is drawn into its handle rect
            // shrunk by scaleDownRect.
            canvas.save();
            canvas.rotate(rotation, contentRect.centerX(), contentRect.centerY());
            canvas.drawRoundRect(contentRect, 10, 10, borderPaint);

            canvas.drawBitmap(deleteIcon, iconSourceRect, scaleDownRect(deleteHandleRect, deleteIconDest), null);
            canvas.drawBitmap(rotateIcon, iconSourceRect, scaleDownRect(rotateHandleRect, rotateIconDest), null);
            canvas.restore();
        }
        // Text is drawn even when the sticker is not visible.
        drawText(canvas);
    }

    public final void drawText(Canvas canvas) {
        drawTextLines(canvas);
    }

    /**
     * text
     * @return text
     */
    public String getText() {
        StringBuilder texts = new StringBuilder();
        for (String text : customTexts) {
            texts.append(text).append("\n");
        }
        // Strips the trailing newline. With no custom lines the result is an empty string, and the
        // placeholder lines are never returned.
        if (!TextUtils.isEmpty(texts.toString())) {
            texts.deleteCharAt(texts.length() - 1);
        }
        return texts.toString();
    }

    public TextAction getTextAction() {
        return textAction;
    }

    /**
     * init
     * @param screenRect 移动的range
     */
    public void init(@Nullable Rect screenRect, View parent) {
        if (screenRect == null) {
            Rect deFaultRect = new Rect(0,0, DEFAULT_WIDTH, DEFAULT_HEIGHT);
            // With no range, the default 390x130 rect is narrowed to at most half the parent
            // width, keeps its 3:1 shape and is centred: a 600x1000 parent gives a 300x100 rect at
            // (150,450).
            int actualWidthFactor = Math.min(deFaultRect.width(), (parent.getWidth()>>1));
            int actualHeightFactor = (actualWidthFactor * deFaultRect.height() / deFaultRect.width());
            int actualX = (parent.getWidth()>>1) - (actualWidthFactor>>1);
            int actualY = (parent.getHeight()>>1) - (actualHeightFactor>>1);

            boundingRect = new RectF(actualX, actualY, actualX + actualWidthFactor, actualY + actualHeightFactor);
        } else {
            // 根据sRect确定Rect的初始位置
            boundingRect = new RectF(screenRect.left, screenRect.top, screenRect.right,screenRect.bottom);
        }

        transformMatrix = new Matrix();
        // Starts as a translation to the rect's top-left and then collects every later move, scale
        // and rotation.
        transformMatrix.postTranslate(boundingRect.left, boundingRect.top);
        baseWidth = boundingRect.width();

        visible = true;
        // contentRect is copied from boundingRect before inflateContent pads it, and the handles
        // are placed on the padded corners.
        contentRect = new RectF(boundingRect);

        inflateContent();

        iconSourceRect = new Rect(0, 0, deleteIcon.getWidth(), deleteIcon.getHeight());

        // Handles are squares of twice HANDLE_HALF_SIZE (70 px) centred on the content corners.
        deleteHandleRect = new RectF(contentRect.left - HANDLE_HALF_SIZE, contentRect.top - HANDLE_HALF_SIZE,
                contentRect.left + HANDLE_HALF_SIZE, contentRect.top + HANDLE_HALF_SIZE);

        rotateHandleRect = new RectF(contentRect.right - HANDLE_HALF_SIZE, contentRect.bottom - HANDLE_HALF_SIZE,
                contentRect.right + HANDLE_HALF_SIZE, contentRect.bottom + HANDLE_HALF_SIZE);

        rotateHitRect = new RectF(rotateHandleRect);
        deleteHitRect = new RectF(deleteHandleRect);

        layoutTexts();
    }

    public RectF deleteIconDest = new RectF(0, 0, 100, 100);
    public RectF rotateIconDest = new RectF(0, 0, 100, 100);
    /**
     * 是否命中旋转手柄
     *
     * @param x eventX
     * @param y eventY
     */
    public boolean isRotateHit(float x, float y) {
        // The unrotated handle rect is turned about the content centre and its axis-aligned bounds
        // are tested. At 45 degrees, the 70 px square therefore accepts touches in a box about 99
        // px wide.
        hitMatrix.reset();
        hitMatrix.postRotate(rotation, contentRect.centerX(), contentRect.centerY());
        hitMatrix.mapRect(hitRect, rotateHandleRect);
        return hitRect.contains(x, y);
    }

    /**
     * 是否命中删除手柄
     *
     * @param x eventX
     * @param y eventY
     */
    public boolean isDeleteHit(float x, float y) {
        // Same test as isRotateHit, applied to the delete handle.
        hitMatrix.reset();
        hitMatrix.postRotate(rotation, contentRect.centerX(), contentRect.centerY());
        hitMatrix.mapRect(hitRect, deleteHandleRect);
        return hitRect.contains(x, y);
    }

    public Matrix hitMatrix = new Matrix();
    public RectF hitRect = new RectF();

    public float [] cornerTL = new float[2], cornerTR = new float[2],
            cornerBL = new float[2], cornerBR = new float[2];
    public Matrix cornerMatrix = new Matrix();

    /**
     * 是否命中贴纸(boundingRect)
     * 贴纸可能现在已被旋转,因此使用四边形判定
     * @param x event.x
     * @param y event.y
     */
    public boolean isInside(float x, float y) {
        // Tests the bounding rect, not the padded content rect. Its corners are rotated about its
        // centre, which is also the content centre, before the quad test.
        cornerTL[0] = boundingRect.left; cornerTL[1] = boundingRect.top;

        cornerTR[0] = boundingRect.right; cornerTR[1] = cornerTL[1];

        cornerBL[0] = cornerTL[0]; cornerBL[1] = boundingRect.bottom;

        cornerBR[0] = cornerTR[0]; cornerBR[1] = cornerBL[1];

        // 倾斜角为rotation参考点为矩形中心
        cornerMatrix.reset();
        cornerMatrix.postRotate(rotation, boundingRect.centerX(), boundingRect.centerY());
        cornerMatrix.mapPoints(cornerTL);
        cornerMatrix.mapPoints(cornerTR);
        cornerMatrix.mapPoints(cornerBL);
        cornerMatrix.mapPoints(cornerBR);

        return RotateUtil.sameAreaQuad(cornerTL[0], cornerTL[1],
                                            cornerTR[0],cornerTR[1],
                                            cornerBL[0],cornerBL[1],
                                            cornerBR[0],cornerBR[1],
                                            x, y);
    }

    /**
     * 根据Text的数目和最长的Text的长度对Text进行过行处理
     * @param textCount Text 的数目
     */
    public final void fitTextSize(int textCount, ArrayList<String> textList) {
        // 调整文字大小
        if (textCount > 0) {
            float spacingR = lineSpacing/lineHeight;
            float totH = lineHeight*textCount + lineSpacing*(textCount - 1);
            // 解方程
            if (totH > boundingRect.height()) {
                // Solves n*h + (n-1)*r*h = height for h with the ratio r fixed. Height 100, h 50,
                // spacing 5 and 3 lines give r 0.1 and h = 100/3.2 = 31.25, with spacing 3.125,
                // filling exactly 100.
                lineHeight = boundingRect.height()/(spacingR*textCount + textCount - spacingR);
                lineSpacing = lineHeight * spacingR;
            }

            int maxLength = 0;
            for (String str : textList)
                maxLength = Math.max(str.length(), maxLength);

            // Treats each character as about lineHeight wide: width 300 and a 10-character line
            // shrink 50 to 30, and spacing is not rescaled here. When all strings are empty,
            // maxLength is 0 and this step is skipped.
            if (lineHeight * maxLength > boundingRect.width()) {
                lineHeight = boundingRect.width()/maxLength;
            }
        }
    }

    public void drawTextLines(Canvas canvas) {
        textPaint.setTextSize(textAction.textSize);
        textPaint.setColor(textAction.textColor);
        canvas.save();

        // rotate text from content center
        canvas.rotate(rotation, contentRect.centerX(), contentRect.centerY());
        // Paths and texts are drawn pairwise by index.
        for (int i = 0; i < textAction.getPaths().size(); i++) {
            canvas.drawTextOnPath(textAction.getTexts().get(i), textAction.getPaths().get(i), 0, 0, textPaint);
        }

        canvas.restore();
    }

    public void setTexts(List<String> text) {
        // An empty list makes layoutTexts fall back to the placeholder lines.
        customTexts.clear();
        customTexts.addAll(text);
        layoutTexts();
    }

    public final void inflateContent() {
        // Pads 25 px per side, so a 300x100 bounding rect gives a 350x150 content rect. It pads
        // whatever contentRect holds, so contentRect must be reset from boundingRect first.
        float paddingBW = 25;
        float paddingBH = 25;
        contentRect.left -= paddingBW;
        contentRect.right += paddingBW;
        contentRect.top -= paddingBH;
        contentRect.bottom += paddingBH;
    }

    public void translate(float dx, float dy) {
        // Every rect moves by the same delta, and the text is laid out again because its paths
        // hold absolute coordinates.
        transformMatrix.postTranslate(dx, dy);
        boundingRect.offset(dx, dy);
        contentRect.offset(dx, dy);
        deleteHandleRect.offset(dx,dy);
        rotateHandleRect.offset(dx,dy);
        rotateHitRect.offset(dx,dy);
        deleteHitRect.offset(dx,dy);
        layoutTexts();
    }

    /**
     * 根据base scale旋转和缩放
     */
    public void scaleAndRotate(float ox, float oy, float scaleFactorX, float scaleFactorY) {
        // compute scale factor & rotate degrees
        float contentRatio = 0;
        float deltaX = 0;
        float deltaY = 0;
        // px,py is the sticker centre and fx,fy is the rotate handle's current on-screen centre;
        // the scaleFactor arguments are the drag delta added to that handle.
        float px = boundingRect.centerX();
        float py = boundingRect.centerY();
        float fx = rotateHitRect.centerX();
        float fy = rotateHitRect.centerY();
        deltaX = fx - px;
        deltaY = fy - py;
        float length1 = (float) Math.sqrt(deltaX * deltaX + deltaY * deltaY);
        float deltaX0 = deltaX;
        float deltaY0 = deltaY;

        // With the centre at (0,0), the handle at (100,0) and a drag of (0,100), length1 is 100
        // and length2 about 141.4. The sticker grows by 1.414, and the angle below comes out as
        // +45 degrees.
        deltaX = fx + scaleFactorX - px;
        deltaY = fy + scaleFactorY - py;
        float length2 = (float) Math.sqrt(deltaX * deltaX + deltaY * deltaY);
        // compute scale
        contentRatio = length2 / length1;
        // 最大最小值检验
        if (boundingRect.width() * contentRatio / baseWidth < MIN_SCALE) {
            // A gesture that would go below MIN_SCALE is ignored entirely, rotation included: base
            // width 300, width 60 and ratio 0.7 give 0.14.
            return;
        }
        if (PhotoGrayUtils.isTextEditorMaxScaleBugfixEnabled() && boundingRect.width() * contentRatio / baseWidth > MAX_SCALE) {
            return;
        }

        lineHeight *= contentRatio;
        lineSpacing *= contentRatio;
        transformMatrix.postScale(contentRatio, contentRatio, boundingRect.centerX(), boundingRect.centerY());

        inflateRect(boundingRect, contentRatio);
        contentRect.set(boundingRect);

        inflateContent();
        // Handles keep their size and are reset to the unrotated corners of the new content rect.
        rotateHandleRect.offsetTo(contentRect.right - HANDLE_HALF_SIZE, contentRect.bottom - HANDLE_HALF_SIZE);
        deleteHandleRect.offsetTo(contentRect.left - HANDLE_HALF_SIZE, contentRect.top - HANDLE_HALF_SIZE);
        rotateHitRect.offsetTo(contentRect.right - HANDLE_HALF_SIZE, contentRect.bottom - HANDLE_HALF_SIZE);
        deleteHitRect.offsetTo(contentRect.left - HANDLE_HALF_SIZE, contentRect.top - HANDLE_HALF_SIZE);

        // ---------------- 旋转 作用原地处理 ----------------
        float theta = (deltaY0 * deltaY + deltaX0 * deltaX) / (length1 * length2);
        // theta is the cosine between the old and new handle vectors; float rounding can push it
        // past ±1. It is clamped here so rotation, hit rects and text layout still follow the
        // scale.
        if (theta > 1.0d || theta < -1.0d) {
            // acos is undefined outside [-1, 1]
            theta = theta > 0 ? 1f : -1f;
        }

        // The sign of the 2D cross product of the old and new vectors gives the turn direction;
        // positive means clockwise on screen, matching Canvas.rotate.
        int sign = deltaX0 * deltaY - deltaX * deltaY0 > 0 ? 1 : -1;
        float angle = (float) Math.toDegrees(Math.acos(theta)) * sign;

        // update rotation field
        rotation += angle;
        transformMatrix.postRotate(angle, boundingRect.centerX(), boundingRect.centerY());
        // layout hit rect
        rotateRectAround(rotateHitRect, boundingRect.centerX(), boundingRect.centerY(), rotation);
        // Both hit rects were just reset to unrotated corners, so they are turned by the whole
        // rotation rather than by this step's angle.
        rotateRectAround(deleteHitRect, boundingRect.centerX(), boundingRect.centerY(), rotation);
        layoutTexts();
    }
}
