/*
 * Builds in code a horizontal header row for the VIP emotion section, with its children aligned to
 * the bottom. The row holds a title, a small VIP badge, a weighted spacer, and then a description
 * and an arrow icon pushed to the right edge. setVipState fills the row according to which of two
 * gray switches is on. setGuideViewClickListener makes the description and the arrow one shared
 * tap target.
 */
package com.alibaba.android.dingtalkbase.widgets.views.Emotion;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.consts.DimenConsts;
import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.utils.BaseGrayUtil;

import android.annotation.Nullable;

public class VipEmotionTitleView extends LinearLayout {

    public TextView titleView;
    public ImageView vipIconView;
    public TextView descView;
    public IconFontTextView arrowView;

    public VipEmotionTitleView(Context context) {
        this(context, null);
    }

    public VipEmotionTitleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VipEmotionTitleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews();
    }

    /**
     * Children are added in a fixed order, which sets their left-to-right positions. The
     * zero-width spacer with weight 1 takes all spare width, so descView and arrowView sit flush
     * right. The 8 passed to setMargins is in pixels, not dp.
     */
    public final void initViews() {
        titleView = new TextView(getContext());
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        LinearLayout.LayoutParams titleLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleLayoutParams.setMargins(0, 0, 8, 0);
        titleView.setLayoutParams(titleLayoutParams);

        vipIconView = new ImageView(getContext());
        LinearLayout.LayoutParams vipIconParams = new LayoutParams(DimenConsts.dp13, DimenConsts.dp13);
        // The dp2 bottom margin raises the badge slightly above the row's bottom edge, where
        // Gravity.BOTTOM places the children.
        vipIconParams.setMargins(0, 0, 8, DimenConsts.dp2);
        vipIconView.setLayoutParams(vipIconParams);

        View tempView = new View(getContext());
        LinearLayout.LayoutParams tempParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        tempParams.setMargins(0, 0, 8, 0);
        tempParams.weight = 1.0f;
        tempView.setLayoutParams(tempParams);

        descView = new TextView(getContext());
        descView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        LinearLayout.LayoutParams descLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        descView.setLayoutParams(descLayoutParams);

        arrowView = new IconFontTextView(getContext());
        arrowView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        LinearLayout.LayoutParams arrowParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        arrowView.setLayoutParams(arrowParams);

        setGravity(Gravity.BOTTOM);
        setPadding(0, AndTools.dp2px(getContext(), 12), 0, 0);
        
        addView(titleView);
        addView(vipIconView);
        addView(tempView);
        addView(descView);
        addView(arrowView);
    }

    public void setGuideViewClickListener(View.OnClickListener listener) {
        // Both views get the same listener, so a tap on the text or on the arrow does the same
        // thing; a null view is skipped.
        if (null != descView) {
            descView.setOnClickListener(listener);
        }
        if (null != arrowView) {
            arrowView.setOnClickListener(listener);
        }
    }

    public void setVipState(boolean hasVip) {
        // The DingVip switch is checked first and wins when both switches are on; when neither is
        // on, nothing in the row changes.
        if (BaseGrayUtil.isDingVipGrayEnabled()) {
            if (null != titleView) {
                titleView.setVisibility(VISIBLE);
                titleView.setText(R.string.dt_im_vip_emotion_title);
            }
            if (null != descView) {
                // With VIP both the description and the arrow are hidden.
                if (hasVip) {
                    descView.setVisibility(GONE);
                    arrowView.setVisibility(GONE);
                } else {
                    // Without VIP, the description and the arrow are shown with their texts,
                    // forming the prompt that the listener from setGuideViewClickListener handles.
                    descView.setVisibility(VISIBLE);
                    descView.setText(R.string.dt_im_vip_emotion_desc);
                    arrowView.setVisibility(VISIBLE);
                    arrowView.setText(R.string.icon_XDS_rightarrow);
                }
            }
            if (null != vipIconView) {
                vipIconView.setVisibility(VISIBLE);
                vipIconView.setImageResource(R.drawable.ic_vip_activated);
            }
        } else if (BaseGrayUtil.isSuperEmotionEnabled()) {
            // This branch never reads hasVip and leaves the description and arrow as they were.
            // The badge width changes to WRAP_CONTENT, so the trial image is no longer held to 13
            // dp wide.
            if (null != titleView) {
                titleView.setVisibility(VISIBLE);
                titleView.setText(R.string.dt_im_vip_emotion_title);
            }
            if (null != vipIconView) {
                vipIconView.setVisibility(VISIBLE);
                ViewGroup.LayoutParams vipIconParams = vipIconView.getLayoutParams();
                vipIconParams.width = LayoutParams.WRAP_CONTENT;
                vipIconView.setLayoutParams(vipIconParams);

                // The trial badge image depends on whether the app language is Chinese.
                int resource = AndTools.isChineseLanguage() ?
                        R.drawable.ic_vip_emo_trial_zh :
                        R.drawable.ic_vip_emo_trial;
                vipIconView.setImageResource(resource);
            }
        }
    }
}
