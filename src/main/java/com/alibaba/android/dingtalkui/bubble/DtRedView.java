/*
 * Renders a notification badge in four kinds: a plain dot, a number capped at "99+", free text, or
 * the fixed word "NEW". Global style flags from AppSessionManager are read once in the constructor
 * and decide default sizes, text size, border colour and whether a border shows. initAttributes
 * loads dimensions and XML attributes into the paints, and measureBubble turns the type, text and
 * style flags into the height and width fields. drawRedView then paints a circle or a pill from
 * those fields, so setters that change the size request a new layout before the next draw.
 */
package com.alibaba.android.dingtalkui.bubble;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.utils.ContextUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import unnamed.AppSessionManager;
import androidx.annotation.ColorInt;
import android.annotation.Nullable;

public class DtRedView extends View {

    public static final int TYPE_DOT = 0;
    public static final int TYPE_NUMBER = 1;
    public static final int TYPE_TEXT = 2;
    public static final int TYPE_NEW = 3 ;

    public float radius;
    public float textHeight;
    public float padding;
    /**
     * Set by measureBubble and read by drawRedView; they keep their previous values (0 at first)
     * when a non-dot badge has no text.
     */
    public int height;
    public int width;
    public Paint bubblePaint;
    public Paint textPaint;
    public Rect textBounds;
    public RectF bubbleRect;
    public RectF borderRect;
    public Paint borderPaint;
    public Path bubblePath;
    public Path borderPath;
    /**
     * path宽高的边距
     */
    public float strokeWidth;
    public float horizontalPadding;
    public float numHeight;
    public float numPadding;
    public float numPaddingOpt;
    /**
     * Dot diameter, including room for a border stroke on each side.
     */
    public float bubbleSize;

    public float paddingV8;
    public float singlePaddingV8;
    public float textSizeV8;

    public int borderColor;
    public int bubbleColor;
    public String text;
    public int textType;
    public boolean showBorder = false;
    public Context context;
    public static final int NO_COLOR = -1;
    public static final String TEXT_OVERFLOW = "99+";
    public static final String TEXT_NEW = "NEW";
    public static final int MAX_NUMBER = 99;
    public boolean isCompatStyle = false ;
    /**
     * 是否使用新样式
     */
    public boolean isNewStyle = false ;
    public boolean compact =false ;

    public DtRedView(Context context) {
        this(context, null);
    }

    public DtRedView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DtRedView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        bubblePaint = new Paint();
        textPaint = new TextPaint();
        textBounds = new Rect();
        bubbleRect = new RectF();
        borderRect = new RectF();
        borderPaint = new Paint();
        bubblePath = new Path();
        borderPath = new Path();
        // Both flags must be read before initAttributes, which picks dimensions, defaults and
        // colours based on them.
        isCompatStyle = AppSessionManager.getInstance().isCompatStyle() ;
        isNewStyle = AppSessionManager.getInstance().isNewStyle() ;
        initAttributes(context, attrs);
    }

    /**
     * Rewrites text in place. A NEW badge always becomes "NEW", and a number above MAX_NUMBER
     * becomes "99+", so 100 shows as "99+" while 99 stays. Text that does not parse as an integer,
     * including an earlier "99+", is kept unchanged. Dot and text types are never altered.
     */
    public final String normalizeText() {
        if (TYPE_NEW == textType) {
            this.text = TEXT_NEW;
        } else if (TYPE_NUMBER == textType && !TextUtils.isEmpty(text)) {
            try {
                int number = Integer.parseInt(text);
                if (number > MAX_NUMBER) {
                    this.text = TEXT_OVERFLOW;
                }
            } catch (Exception e) {
                return text;
            }
        }
        return text;
    }

    public final void drawRedView(Canvas canvas) {
        // The fill uses radius while the border circle is sized from height, so a stroke of width
        // strokeWidth sits wholly inside the view's edge.
        if (textType == TYPE_DOT) {
            canvas.drawCircle(height / 2f, height / 2f, radius, bubblePaint);
            // Older styles draw the border whatever showBorder says; only the new style lets
            // showBorder hide it.
            if(!isNewStyle || showBorder) {
                canvas.drawCircle(height / 2f, height / 2f, height / 2f - strokeWidth / 2f, borderPaint);
            }
        } else {
            // A non-dot badge with no text draws nothing.
            if (text == null || text.length() <= 0) {
            }else {
                // The fill pill is inset by strokeWidth on every side, which leaves a ring for the
                // border.
                bubbleRect.set(strokeWidth, strokeWidth, height-strokeWidth, height-strokeWidth);
                bubblePath.reset();
                bubblePath.addArc(bubbleRect, 90f, 180f);
                bubblePath.lineTo(width - (height >> 1), strokeWidth);
                bubbleRect.set(width - height + strokeWidth, strokeWidth, width - strokeWidth, height-strokeWidth);
                bubblePath.addArc(bubbleRect, 270f, 180f);
                bubblePath.lineTo(height >> 1, height - strokeWidth);
                canvas.drawPath(bubblePath, bubblePaint);
                Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
                // Offsets the baseline so the font's top-to-bottom box is centred. With top −20
                // and bottom 5, the offset is 25 / 2 − 5 = 7.5, so the box spans 12.5 px above and
                // below the middle.
                float textOffset = (  fontMetrics.bottom-fontMetrics.top)/ 2 - fontMetrics.bottom;
                canvas.drawText(text, width >> 1, (height >> 1)+textOffset, textPaint);
                if(!isNewStyle || showBorder) {
                    borderPath.reset();
                    // The border path is inset by half the stroke, so a stroke centred on it
                    // reaches exactly to the view's edge.
                    borderRect.set(strokeWidth / 2f, strokeWidth / 2f, height - strokeWidth / 2f, height - strokeWidth / 2f);
                    borderPath.addArc(borderRect, 90f, 180f);
                    borderPath.lineTo(width - (height >> 1), strokeWidth / 2f);
                    borderRect.set(width - height + strokeWidth / 2f, strokeWidth / 2f, width - strokeWidth / 2f, height - strokeWidth / 2f);
                    borderPath.addArc(borderRect, 270f, 180f);
                    borderPath.lineTo(height >> 1, height - strokeWidth / 2f);
                    canvas.drawPath(borderPath, borderPaint);
                }
            }
        }
    }

    /**
     * Dimensions come from resources, and everything else comes from the DtRedView attributes with
     * style-dependent defaults. The paints are configured last, and the text is normalized against
     * the type just read.
     */
    public final void initAttributes(Context context, AttributeSet attrs) {
        this.context = context ;
        radius = getResources().getDimension(R.dimen._ui_private_reddot_radius);
        textHeight = getResources().getDimension(R.dimen._ui_private_red_view_with_text_height);
        padding = getResources().getDimension(R.dimen._ui_private_reddot_padding);
        horizontalPadding = getResources().getDimension(R.dimen._ui_private_red_bubble_padding_horizontal);
        numPadding = getResources().getDimension(R.dimen._ui_private_red_bubble_padding_horizontal_num);
        numPaddingOpt = getResources().getDimension(R.dimen._ui_private_red_bubble_padding_horizontal_num_opt);
        numHeight = isNewStyle ? getResources().getDimension(R.dimen._ui_private_reddot_with_num_height) :  getResources().getDimension(R.dimen._ui_private_red_view_with_num_height);
        strokeWidth = getResources().getDimension(R.dimen.dp1) ;
        paddingV8 = getResources().getDimension(R.dimen._ui_private_red_bubble_padding_horizontal_v8);
        singlePaddingV8 = getResources().getDimension(R.dimen._ui_private_red_bubble_padding_horizontal_single_v8);
        textSizeV8 = getResources().getDimension(R.dimen._ui_private_red_bubble_text_size_v8);
        TypedArray ta = this.context.obtainStyledAttributes(attrs, R.styleable.DtRedView);
        bubbleColor = context.getResources().getColor(R.color.ui_common_red1_color);
        // Adds the border stroke on both sides, so a 6 px dot with a 1 px stroke measures 8 px.
        bubbleSize = ta.getDimension(R.styleable.DtRedView_bubbleSize, radius * 2) + strokeWidth * 2;
        int bubbleTextColor = ta.getColor(R.styleable.DtRedView_bubbleTextColor, NO_COLOR);
        text = ta.getString(R.styleable.DtRedView_bubbleText);
        textType = ta.getInteger(R.styleable.DtRedView_bubbleTextType, TYPE_DOT);
        if(isNewStyle){
            showBorder = ta.getBoolean(R.styleable.DtRedView_bubbleShowBorder, false);
        }else{
            showBorder = ta.getBoolean(R.styleable.DtRedView_bubbleShowBorder, true);
        }
        // An explicit bubbleTextSize attribute wins in every branch; only the default changes. The
        // number or text size is the first default, replaced by the new-style or compat default
        // when those flags are set. The type-based default is chosen only here, so later
        // setTextType calls keep this size.
        int textSize = ta.getDimensionPixelSize(R.styleable.DtRedView_bubbleTextSize, (int) (textType == TYPE_NUMBER ? getResources().getDimension(R.dimen._ui_private_red_bubble_numsize) : getResources().getDimension(R.dimen._ui_private_red_bubble_textsize)));
        if(isNewStyle){
            textSize = ta.getDimensionPixelSize(R.styleable.DtRedView_bubbleTextSize, (int) textSizeV8);
        }else if(isCompatStyle){
            textSize = ta.getDimensionPixelSize(R.styleable.DtRedView_bubbleTextSize, (int) getResources().getDimension(R.dimen._ui_private_red_bubble_text_size));
        }
        // The new and compat styles share one default border colour, while the older non-compat
        // style uses a separate one.
        if(isNewStyle){
            borderColor = ta.getColor(R.styleable.DtRedView_bubbleBorderColor, ContextUtils.getColorLegacy(R.color.ui_common_fg_color));
        }else if(!isCompatStyle){
            borderColor = ta.getColor(R.styleable.DtRedView_bubbleBorderColor, ContextUtils.getColorLegacy(R.color._ui_private_reddot_border_color));
        }else{
            borderColor = ta.getColor(R.styleable.DtRedView_bubbleBorderColor, ContextUtils.getColorLegacy(R.color.ui_common_fg_color));
        }
        ta.recycle();

        bubblePaint.setColor(bubbleColor);
        bubblePaint.setStyle(Paint.Style.FILL);
        bubblePaint.setAntiAlias(true);

        textPaint.setColor(bubbleTextColor);
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);

        borderPaint.setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.STROKE) ;
        borderPaint.setStrokeWidth(strokeWidth) ;
        borderPaint.setColor(borderColor);

        normalizeText();
    }

    public boolean getShowBorder(){
        return this.showBorder ;
    }

    /**
     * Ignores the parent's measure specs. A dot is a bubbleSize square. Otherwise the height is
     * chosen by style (16 dp when compact in the new style, numHeight or textHeight otherwise)
     * plus a stroke on each side, and a single character gives a circle of that height. Longer
     * text adds horizontal padding on both sides; in the old style, a 12 px string with 4 px
     * padding and a 1 px stroke is 12 + 8 + 2 = 22 px wide.
     */
    public final void measureBubble() {
        if (textType == TYPE_DOT) {
            height = (int) bubbleSize;
            width = (int) bubbleSize;
        } else {
            if (text == null || text.length() <= 0) {
            }else {
                textPaint.getTextBounds(text, 0, text.length(), textBounds);
                if(isNewStyle){
                    if(compact){
                        height = (int) (getResources().getDisplayMetrics().density * 16);
                    } else {
                        height = (int) (numHeight);
                    }
                }else if(!isCompatStyle){
                    height = (int) (textType == TYPE_NUMBER ? numHeight : textHeight);
                } else {
                    height = (int) (numHeight);
                }
                height = height + (int) (2*strokeWidth) ;
                if(isNewStyle){
                    if(text.length() == 1){
                        width = height;
                    }else{
                        // The padding is truncated to an int before doubling, and the stroke
                        // allowance is dropped when the border is hidden.
                        width = textBounds.width() + (int) (compact ? 4 *getResources().getDisplayMetrics().density : paddingV8 ) * 2 + (int)(2*(isNewStyle && !showBorder ?  0 : strokeWidth));
                    }
                }else if(isCompatStyle){
                    if (text.length() == 1){
                        width = height;
                    }else {
                        int offset = (int) numPaddingOpt * 2;
                        width  = textBounds.width() + offset  + (int) (2*strokeWidth);
                    }
            }else {
                    int offset = (int) (textType == TYPE_NUMBER ? numPadding : horizontalPadding) * 2;
                    width = (text.length() == 1) ? height : (textBounds.width() + offset + (int) (2*strokeWidth));
                }
            }
        }
        setMeasuredDimension(width, height);
    }

    /**
     * 获取类型-0表示小圆点 1表示数字
     * @return 类型
     */
    public int getType(){
        // Collapses text and NEW into 1, so callers such as DtAdsViewLayout treat every non-dot
        // badge alike.
        return textType==0 ? 0 : 1;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawRedView(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureBubble();
    }

    /**
     * Colour changes leave the size unchanged, so a redraw is enough.
     */
    public void setBubbleBorderColor(@ColorInt int resource) {
        borderColor = resource;
        borderPaint.setColor(resource);
        invalidate();
    }

    /**
     * 设置小红点颜色
     *
     * @param resource 颜色值
     */
    public void setBubbleColor(int resource) {
        bubbleColor = resource;
        bubblePaint.setColor(resource);
        invalidate();
    }

    /**
     * compact is read only in the new-style branches of measureBubble, so other styles skip the
     * relayout, though the flag is still stored.
     */
    public void setCompactMode(boolean compact){
        this.compact= compact ;
        //新样式可以运行时切换
        if(isNewStyle){
            requestLayout();
            invalidate();
        }
    }

    /**
     * showBorder also decides in drawRedView whether the new style draws a border.
     */
    public void setShowBorder(boolean showBorder) {
        this.showBorder = showBorder;
        // The new-style width depends on showBorder, so a new measure pass is requested.
        requestLayout();
        invalidate();
    }

    /**
     * 设置小红点文字
     *
     * @param text 文字
     */
    public void setText(String text) {
        // Normalizes against the current type, so a number set before switching to TYPE_NUMBER is
        // only capped when setTextType runs.
        this.text = text;
        normalizeText();
        requestLayout();
        invalidate();
    }

    /**
     * 设置小红点的样式，可以设置成数字或者红点
     *
     * @param type 小红点样式：<0红点 1数字 2文字 3“NEW”>
     */
    public void setTextType(int type) {
        // Switching to TYPE_NEW overwrites the stored text with "NEW", and that text stays after
        // switching back to another type.
        this.textType = type;
        normalizeText();
        requestLayout();
    }

    /**
     * Retained only in source, so it cannot be read through reflection at runtime; it declares no
     * members.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SourceMarker {}
}
