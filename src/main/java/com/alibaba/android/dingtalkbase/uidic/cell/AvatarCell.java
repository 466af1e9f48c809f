/*
 * Row view with a left avatar, a title that may carry a subtitle beneath it and tips text after
 * it, and a right-hand chain of content text, unread indicator and image. BaseCell supplies the
 * layout id, styleable and helpers; this class assigns its view fields in findViews.
 * readAttributes and every setter dereference those fields, so findViews must have run before any
 * of them. onMeasure sums the widths of the avatar and the right-side views, then stacks the title
 * and subtitle heights. onLayout places the right-side views inward from the right edge and
 * centres the title block vertically.
 */
package com.alibaba.android.dingtalkbase.uidic.cell;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.uidic.indicator.UnreadIndicator;
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;

public class AvatarCell extends BaseCell {
    public AvatarCell(Context context) {
        super(context);
    }

    public AvatarCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AvatarCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    public TextView titleView;

    public void setAvatarUrls(String mediaId,String tfsUrl){
        avatarView.loadRoundAvatar(mediaId,tfsUrl);
    }

    /**
     * A negative argument leaves that size as it is, while 0 or more is applied, e.g. (-1, 40)
     * changes only the image size.
     */
    public void setAvatarSize(int asTextSize, int asImgSize){
        if(asTextSize >= 0) avatarView.setTextSize(asTextSize);
        if(asImgSize >= 0) avatarView.setTFSImageSize(asImgSize);
    }

    public void setContentStyle(int textSize,int textColor){
        setTextSizeSpIfSet(contentView,textSize);
        // The colour is applied unconditionally; only the size goes through the IfSet helper.
        contentView.setTextColor(textColor);
    }

    public void setRightImage(int res,String url){
        // The resource is applied first. A non-empty url is then passed to setImageUrlOrHide, so
        // when both are given the url call comes last, and a null or empty url leaves the result
        // of the resource call in place.
        setImageResourceOrHide(rightImageView,res);
        if(!TextUtils.isEmpty(url)){
            setImageUrlOrHide(rightImageView,url);
        }
    }

    public void setSubTitleStyle(int textSize,int textColor){
        setTextSizeSpIfSet(subTitleView,textSize);
        subTitleView.setTextColor(textColor);
    }

    public void setTipsStyle(int textSize,int textColor){
        setTextSizeSpIfSet(tipsView,textSize);
        tipsView.setTextColor(textColor);
    }

    public void setTitleStyle(int textSize,int textColor){
        setTextSizeSpIfSet(titleView,textSize);
        titleView.setTextColor(textColor);
    }

    public TextView subTitleView;

    public TextView tipsView;

    public TextView contentView;

    public TextView indicatorView;

    public AvatarImageView avatarView;

    public ImageView rightImageView;

    /**
     * 返回layout layoutId
     */
    @Override
    public int getLayout() {
        return R.layout.cell_layout_avatar;
    }

    /**
     * 读取属性
     */
    @Override
    public void readAttributes(TypedArray a) {
        readDividerAttributes(a,
                R.styleable.AvatarCell_visibility_topDivider,
                R.styleable.AvatarCell_align_topDivider,
                R.styleable.AvatarCell_visibility_bottomDivider,
                R.styleable.AvatarCell_align_bottomDivider);

        // Indicator defaults when the attributes are absent: not unread, type value 1, count 0,
        // null text. The int type is mapped to an IndicatorType through fromValue before create
        // builds the indicator.
        boolean isUnread = a.getBoolean(R.styleable.AvatarCell_indicator,false);
        int indicatorType = a.getInteger(R.styleable.AvatarCell_indicator_type, 1);
        int indicatorInt = a.getInteger(R.styleable.AvatarCell_indicator_count,0);
        String indicatorStr = a.getString(R.styleable.AvatarCell_indicator_text);
        UnreadIndicator indicator =
                UnreadIndicator.create(UnreadIndicator.IndicatorType.fromValue(indicatorType),
                        isUnread, indicatorInt, indicatorStr);
        bindIndicator(indicatorView, indicator);

        // Default 0 stands for "no right_image attribute" and is still passed to
        // setImageResourceOrHide.
        int right_res = a.getResourceId(R.styleable.AvatarCell_right_image,0);
        setImageResourceOrHide(rightImageView,right_res);

        String title= a.getString(R.styleable.AvatarCell_title);
        setTextOrHide(titleView, title);
        String subTitle= a.getString(R.styleable.AvatarCell_subTitle);
        setTextOrHide(subTitleView, subTitle);
        String tips= a.getString(R.styleable.AvatarCell_tips);
        setTextOrHide(tipsView, tips);
        String content= a.getString(R.styleable.AvatarCell_content);
        setTextOrHide(contentView, content);

        // The -1f default marks an absent size, and getColorStateList returns null for an absent
        // colour, so the IfSet helpers receive both defaults when the XML sets neither.
        float titleSize = a.getDimension(R.styleable.AvatarCell_titleSize,-1f);
        ColorStateList titleColor = a.getColorStateList(R.styleable.AvatarCell_titleColor);
        setTextSizeIfSet(titleView,titleSize);
        setTextColorIfSet(titleView,titleColor);

        float subTitleSize = a.getDimension(R.styleable.AvatarCell_subTitleSize,-1f);
        ColorStateList subTitleColor = a.getColorStateList(R.styleable.AvatarCell_subTitleColor);
        setTextSizeIfSet(subTitleView,subTitleSize);
        setTextColorIfSet(subTitleView,subTitleColor);

        float tipsSize = a.getDimension(R.styleable.AvatarCell_tipsSize,-1f);
        ColorStateList tipsColor = a.getColorStateList(R.styleable.AvatarCell_tipsColor);
        setTextSizeIfSet(tipsView,tipsSize);
        setTextColorIfSet(tipsView,tipsColor);

        float contentSize = a.getDimension(R.styleable.AvatarCell_contentSize,-1f);
        ColorStateList contentColor = a.getColorStateList(R.styleable.AvatarCell_contentColor);
        setTextSizeIfSet(contentView,contentSize);
        setTextColorIfSet(contentView,contentColor);
    }

    /**
     * xml 布局属性
     */
    @Override
    public int[] getStyleable() {
        return R.styleable.AvatarCell;
    }

    /**
     * 查找views
     */
    @Override
    public void findViews() {
        titleView = (TextView) findViewById(R.id.cell_title);
        subTitleView = (TextView) findViewById(R.id.cell_subTitle);
        tipsView = (TextView) findViewById(R.id.cell_tips);
        contentView = (TextView) findViewById(R.id.cell_content);
        indicatorView = (TextView)findViewById(R.id.cell_indicator);
        avatarView = (AvatarImageView) findViewById(R.id.cell_left_avatar);
        rightImageView = (ImageView)findViewById(R.id.cell_right_image);
        // Baseline avatar sizing, applied once the view is found; a later setAvatarSize call with
        // non-negative values overrides it.
        avatarView.setTextSize(10f);
        avatarView.setTFSImageSize(AvatarImageView.DEFAULT_RATIO_BASE);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int paddingLeft = getPaddingLeft();
        if(avatarView.getVisibility() != View.GONE){
            int top = getVerticalCenterOffset(avatarView.getMeasuredHeight());
            layoutChild(avatarView,paddingLeft,top);
        }
        // paddingRight grows by each visible right-side child's outer width before that child is
        // placed, which puts the image outermost, then the indicator, then the content. Example:
        // width 300, right padding 16 and an image of outer width 24 give the image x = 300 - 40 =
        // 260. An indicator of outer width 20 then lands at x = 240.
        int paddingRight = getPaddingRight();
        if(rightImageView.getVisibility() != View.GONE){
            paddingRight += getOuterWidth(rightImageView);
            int top = getVerticalCenterOffset(rightImageView.getMeasuredHeight());
            layoutChild(rightImageView,(r - l) - paddingRight,top);
        }
        if(indicatorView.getVisibility() != View.GONE){
            paddingRight += getOuterWidth(indicatorView);
            int top = getVerticalCenterOffset(indicatorView.getMeasuredHeight());
            layoutChild(indicatorView,(r - l) - paddingRight,top);
        }
        if(contentView.getVisibility() != View.GONE){
            paddingRight += getOuterWidth(contentView);
            int top = getVerticalCenterOffset(contentView.getMeasuredHeight());
            layoutChild(contentView,(r - l) - paddingRight,top);
        }
        // With a subtitle, the title-plus-subtitle pair is centred: 72 high with title 22 and
        // subtitle 18 gives paddingTop (72-22-18)>>1 = 16. Minus binds tighter than >>, so tips 14
        // high gets tipsTop 16 + ((22-14)>>1) = 20, which centres the tips on the title line.
        // Without a subtitle, title and tips are each centred on their own.
        int paddingTop = 0;
        int tipsTop = 0;
        int titleMeasureHeight = getMeasuredOuterHeight(titleView);
        if(subTitleView.getVisibility() != View.GONE){
            int subTitleMeasuredHeight = getMeasuredOuterHeight(subTitleView);
            int titleSubTitleOffset = getMeasuredHeight() - titleMeasureHeight - subTitleMeasuredHeight;
            paddingTop = titleSubTitleOffset >> 1;

            int tipsMeasureHeight = getMeasuredOuterHeight(tipsView);
            tipsTop = paddingTop + (titleMeasureHeight - tipsMeasureHeight >> 1);
        }else {
            paddingTop = getVerticalCenterOffset(titleView.getMeasuredHeight());

            tipsTop = getVerticalCenterOffset(tipsView.getMeasuredHeight());
        }

        // paddingBottom holds the left x of the text column: the left padding, plus the avatar's
        // outer layout width when the avatar is not GONE.
        int paddingBottom = 0;
        if(avatarView.getVisibility() != View.GONE){
            paddingBottom = getPaddingLeft() + getOuterLayoutWidth(avatarView);
        }else {
            paddingBottom = getPaddingLeft();
        }
        layoutChild(titleView,paddingBottom,paddingTop);
        setContentCoordinate(paddingBottom);
        if(subTitleView.getVisibility() != View.GONE){
            layoutChild(subTitleView,paddingBottom,
                    paddingTop + titleMeasureHeight);
        }
        if(tipsView.getVisibility() != View.GONE){
            // Tips start right after the title: column x plus the title's outer width.
            paddingBottom += getOuterWidth(titleView);
            layoutChild(tipsView,paddingBottom,tipsTop);
        }
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the width comes from the spec; the height is computed from the children and the
        // vertical padding.
        int width = MeasureSpec.getSize(widthMeasureSpec);

        int usedWidth = 0;
        int minHeight = 0;
        // The first call assigns usedWidth and the later ones add to it, each call receiving the
        // running total. The title and subtitle are then measured against that total, and their
        // heights are stacked in minHeight.
        usedWidth = measureChildWidth(avatarView,widthMeasureSpec,usedWidth,heightMeasureSpec,minHeight);
        usedWidth += measureChildWidth(rightImageView,widthMeasureSpec,usedWidth,heightMeasureSpec,minHeight);
        usedWidth += measureChildWidth(indicatorView,widthMeasureSpec,usedWidth,heightMeasureSpec,minHeight);
        usedWidth += measureChildWidth(contentView,widthMeasureSpec,usedWidth,heightMeasureSpec,minHeight);
        minHeight += measureChildHeight(titleView,widthMeasureSpec,usedWidth,heightMeasureSpec,minHeight);
        minHeight += measureChildHeight(subTitleView,widthMeasureSpec,usedWidth,heightMeasureSpec,minHeight);
        usedWidth += getOuterWidth(titleView);
        // Tips are measured after the title width is added, with 0 passed as the height and the
        // return value discarded, so tips never raise the cell's height.
        measureChildWidth(tipsView,widthMeasureSpec,usedWidth,heightMeasureSpec,0);
        // Final height is the larger of the stacked text height and the avatar's outer height,
        // plus the top and bottom padding. For example, text 40 and avatar 48 with padding 12 and
        // 12 give 72.
        minHeight = Math.max(minHeight,getMeasuredOuterHeight(avatarView));
        minHeight += getPaddingTop();
        minHeight += getPaddingBottom();
        setMeasuredDimension(width,minHeight);
    }

    public void setContent(String content) {
        setTextOrHide(contentView,content);
    }

    /**
     * Same binding path as the XML indicator attributes in readAttributes, so a runtime indicator
     * replaces the one read from XML.
     */
    public void setIndicator(UnreadIndicator indicator) {
        bindIndicator(indicatorView,indicator);
    }

    public void setSubTitle(String title) {
        setTextOrHide(subTitleView,title);
    }

    public void setTips(String tips) {
        setTextOrHide(tipsView,tips);
    }

    /**
     * These setters change only the view content; the positions come from onMeasure and onLayout.
     */
    public void setTitle(String title) {
        setTextOrHide(titleView,title);
    }
}
