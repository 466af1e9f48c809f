package com.alibaba.android.dingtalkbase.uidic.cell;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.uidic.indicator.UnreadIndicator;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;

import unnamed.UnreadCountIndicator;
import unnamed.UnreadDotIndicator;

/**
 * Base for row cells. It inflates getLayout() into itself, lets the subclass find and fill views,
 * and draws optional dividers. Subclasses do their own measure and layout, and expect children to
 * carry MarginLayoutParams.
 */
public abstract class BaseCell extends ViewGroup implements Cell {

    /**
     * 返回layout layoutId
     */
    public abstract int getLayout();

    /**
     * 读取属性
     */
    public abstract void readAttributes(TypedArray a);

    /**
     * xml 布局属性
     */
    public abstract int[] getStyleable();

    /**
     * 查找views
     */
    public abstract void findViews();

    public int contentLeft = 0;

    public int topDividerVisibility = View.GONE;

    public int bottomDividerVisibility = View.GONE;

    public DividerAlign topDividerAlign =  DividerAlign.AlignParent;

    public DividerAlign  bottomDividerAlign =  DividerAlign.AlignParent;

    public CellModel model;

    public ImageMagician imageLoader;

    public static final float STROKE_WIDTH = 3f;

    public Paint dividerPaint;

    /**
     * Order matters: the layout is inflated and views found before readAttributes writes into
     * them. These abstract methods run inside the superclass constructor, before subclass field
     * initializers. A subclass field declared with an initializer would overwrite what findViews
     * set.
     */
    public BaseCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
        findViews();
        TypedArray a = context.obtainStyledAttributes(attrs,getStyleable());
        if(a != null){
            readAttributes(a);
            a.recycle();
        }
    }

    public BaseCell(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * The code-only constructor reads no attributes, so dividers stay GONE and views keep their
     * inflated state.
     */
    public BaseCell(Context context) {
        super(context);
        initView(context);
        findViews();
    }

    /**
     * 顶部 divider
     * @param visibility
     * @param align
     */
    public final void setTopDivider(int visibility, DividerAlign align){
        topDividerVisibility= visibility;
        topDividerAlign = align;
        invalidate();
    }

    /**
     * Indicator 绑定
     * @param indicatorView
     * @param indicator
     */
    public void bindIndicator(TextView indicatorView, UnreadIndicator indicator) {
        // Null, or not unread, hides the view. The dot type gets an 8dp red drawable at the right
        // and no text. Other types get a background and the indicator text.
        if(indicator == null || indicator.isUnread()== false){
            indicatorView.setVisibility(View.GONE);
            return;
        }
        indicatorView.setVisibility(View.VISIBLE);
        if(indicator instanceof UnreadDotIndicator){
            Drawable drawable = getResources().getDrawable(R.drawable.red_dot_icon);
            if(drawable != null){
                drawable.setBounds(0, 0, DOT_SIZE,DOT_SIZE);
            }
            indicatorView.setCompoundDrawables(null, null, drawable, null);
        }else {
            if(indicator instanceof UnreadCountIndicator){
                indicatorView.setBackgroundResource(R.drawable.tab_remind);
            } else{
                indicatorView.setBackgroundResource(R.drawable.new_bg);
            }
            indicatorView.setText(indicator.getText());
        }

    }

    /**
     * 默认空实现
     */
    public void onBindIndicator(TextView indicatorView, UnreadIndicator indicator) {}

    @Override
    public void setModel(CellModel model){
        this.model = model;
    }

    /**
     * 底部 divider
     * @param visibility
     * @param align
     */
    public final void setBottomDivider(int visibility,DividerAlign align){
        bottomDividerVisibility = visibility;
        bottomDividerAlign = align;
        invalidate();
    }

    /**
     * 设置内容起始横坐标,子类控件调用
     * @param left
     */
    public final void setContentCoordinate(int left){
        contentLeft = left;
    }

    @Override
    @SuppressWarnings("checkstyle:redundantmodifier")
    public CellModel getModel(){
        return model;
    }

    /**
     * The layout inflates directly into this cell. A zero left, top or bottom padding becomes
     * DEFAULT_PADDING, so an explicit 0 there cannot be kept; right padding is left untouched. A
     * white background is set only when none exists.
     */
    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(getLayout(),this,true);
        initDividerPaint();
        model = new CellItem();
        imageLoader = (ImageMagician) Doraemon.getArtifact("IMAGE");
        int top = 0;
        int bottom = 0;
        top = getPaddingTop() == 0 ? DEFAULT_PADDING : getPaddingTop();
        bottom = getPaddingBottom() == 0 ? DEFAULT_PADDING : getPaddingBottom();
        setPadding(getPaddingLeft() == 0 ? DEFAULT_PADDING: getPaddingLeft(),
                top,getPaddingRight(),bottom);
        if(getBackground() == null){
            setBackgroundColor(getResources().getColor(R.color.pure_white));
        }
    }

    public final void initDividerPaint() {
        dividerPaint = new Paint();
        dividerPaint.setAntiAlias(true);
        dividerPaint.setStyle(Paint.Style.STROKE);
        dividerPaint.setStrokeWidth(STROKE_WIDTH);
        dividerPaint.setColor(getResources().getColor(R.color.ui_common_line_light_color));
    }

    /**
     * A missing attribute keeps the current value, and an unknown align value falls back to
     * AlignParent.
     */
    public void readDividerAttributes(TypedArray a,int topDividerVisibilityType,int topDividerAlignType
    ,int bottomDividerVisibilityType,int bottomDividerAlignType){
        topDividerVisibility = a.getInteger(topDividerVisibilityType,topDividerVisibility);
        bottomDividerVisibility = a.getInteger(bottomDividerVisibilityType,bottomDividerVisibility);
        topDividerAlign = DividerAlign.fromValue(a.getInteger(topDividerAlignType,topDividerAlign.typeValue()));
        bottomDividerAlign = DividerAlign.fromValue(a.getInteger(bottomDividerAlignType, bottomDividerAlign.typeValue()));
    }

    /**
     * ViewGroup skips onDraw when it has nothing to draw. The background ensured in initView keeps
     * these dividers drawn.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(topDividerVisibility == View.VISIBLE)drawTopDivider(canvas,getMeasuredWidth());
        if(bottomDividerVisibility == View.VISIBLE)
            drawBottomDivider(canvas,getMeasuredWidth(),getMeasuredHeight());
    }

    /**
     * The stroke is centered on the line, so at y = measuredHeight with width 3 about 1.5 px falls
     * outside the view. The top divider at y = 0 is the same.
     */
    public final void drawBottomDivider(Canvas canvas, int measuredWidth, int measuredHeight) {
        switch (bottomDividerAlign){
            case AlignHeader:
                canvas.drawLine(getPaddingLeft(),measuredHeight,measuredWidth,measuredHeight,dividerPaint);
                break;
            case AlignContent:
                canvas.drawLine(contentLeft,measuredHeight,measuredWidth,measuredHeight,dividerPaint);
                break;
            default:
                canvas.drawLine(0,measuredHeight,measuredWidth,measuredHeight,dividerPaint);
        }
    }

    public final void drawTopDivider(Canvas canvas, int measuredWidth) {
        switch (topDividerAlign){
            case AlignHeader:
                canvas.drawLine(getPaddingLeft(),0,measuredWidth,0,dividerPaint);
                break;
            case AlignContent:
                canvas.drawLine(contentLeft,0,measuredWidth,0,dividerPaint);
                break;
            default:
                canvas.drawLine(0,0,measuredWidth,0,dividerPaint);
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public boolean shouldDelayChildPressedState(){
        return false;
    }

    /**
     * 按测量尺寸布局子 View
     */
    public void layoutChild(View child, int left, int top){
        layoutChildWithSize(child,left,top,child.getMeasuredWidth(),child.getMeasuredHeight());
    }

    /**
     * right and bottom are passed as width and height, not coordinates. They become edges after
     * the margins are added. Example: left 10, leftMargin 4, width 50 lays out from 14 to 64.
     */
    public void layoutChildWithSize(View child,int left,int top,int right,int bottom){
        // The cast requires MarginLayoutParams. The generateLayoutParams overrides below supply
        // them for inflated and added children.
        ViewGroup.MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
        left += lp.leftMargin;
        top += lp.topMargin;
        right += left;
        bottom += top;
        child.layout(left,top,right,bottom);
    }

    /**
     * The halving rounds down, and the result is negative when the child is taller than this cell.
     */
    public int getVerticalCenterOffset(int childHeight){
        return (getMeasuredHeight() - childHeight) >> 1;
    }

    public int getOuterWidth(View child){
        MarginLayoutParams childParams = (MarginLayoutParams) child.getLayoutParams();
        return childParams.leftMargin + childParams.rightMargin + child.getMeasuredWidth();
    }

    /**
     * Uses getWidth() from the last layout, not the measured width, so it is 0 before the child
     * has been laid out.
     */
    public int getOuterLayoutWidth(View child){
        MarginLayoutParams childParams = (MarginLayoutParams) child.getLayoutParams();
        return childParams.leftMargin + childParams.rightMargin + child.getWidth();
    }

    /**
     * GONE children are not measured and count as 0.
     */
    public int measureChildHeight(View child,int widthMeasureSpec,int widthUsed, int heightMeasureSpec, int heightUsed) {
        if(child.getVisibility() != View.GONE){
            measureChildWithMargins(child,widthMeasureSpec,widthUsed,heightMeasureSpec,heightUsed);
            return getMeasuredOuterHeight(child);
        }
        return 0;
    }

    public int getOuterHeight(View child){
        MarginLayoutParams childParams = (MarginLayoutParams) child.getLayoutParams();
        return childParams.topMargin + childParams.bottomMargin + child.getMeasuredHeight();
    }

    public int getMeasuredOuterHeight(View child){
        MarginLayoutParams childParams = (MarginLayoutParams) child.getLayoutParams();
        return childParams.topMargin + childParams.bottomMargin + child.getMeasuredHeight();
    }

    /**
     * GONE children are not measured and count as 0 width.
     */
    public int measureChildWidth(View child,int widthMeasureSpec,int widthUsed, int heightMeasureSpec, int heightUsed) {
        if(child.getVisibility() != View.GONE){
            measureChildWithMargins(child,widthMeasureSpec,widthUsed,heightMeasureSpec,heightUsed);
            return getOuterWidth(child);
        }
        return 0;
    }

    @Override
    public LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    /**
     * Computed once when the class loads, which requires Doraemon.getContext() to be available by
     * then. 8dp is 24 px at density 3.
     */
    public static final int DOT_SIZE = AndTools.dp2px(Doraemon.getContext(),8f);
    public static final int DEFAULT_PADDING = AndTools.dp2px(Doraemon.getContext(),12f);


    /**
     * 加载图片
     */
    public void loadImage(ImageView view,String url,int defaultRes) {
        imageLoader.setImageDrawable(view,url,null, defaultRes,false,false,null);
    }


    public void setTextOrHide(TextView contentView, String content) {
        if(!TextUtils.isEmpty(content)){
            contentView.setVisibility(View.VISIBLE);
            contentView.setText(content);
        }else {
            contentView.setVisibility(View.GONE);
        }
    }

    public void setImageResourceOrHide(ImageView imageView, int res){
        if(res > 0){
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(res);
        }else {
            imageView.setVisibility(View.GONE);
        }
    }

    public void setImageUrlOrHide(ImageView imageView, final String url){
        if(!TextUtils.isEmpty(url)){
            imageView.setVisibility(View.VISIBLE);
        }else {
            imageView.setVisibility(View.GONE);
        }
        loadImage(imageView,url,9);
    }

    /**
     * Size is in px. A negative value means unset; 0 is applied.
     */
    public void setTextSizeIfSet(TextView view, float textSize) {
        if(textSize >= 0) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
    }

    /**
     * Size is in dp (COMPLEX_UNIT_DIP), so the user's font scale does not change it. A negative
     * value means unset.
     */
    public void setTextSizeSpIfSet(TextView view, int textSize) {
        if(textSize >= 0) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        }
    }

    public void setTextColorIfSet(TextView view, ColorStateList colorStateList) {
        if(colorStateList != null) {
            view.setTextColor(colorStateList);
        }
    }
}
