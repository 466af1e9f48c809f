/*
 * Builds a header row for the emotion panel in code, not from XML: a bold-italic 13dp title pinned
 * to the left and a fixed-size image entry pinned to the right. All three constructors lead to
 * initView, which creates both children, so the public fields are set once construction returns.
 * Callers attach behavior to the right-hand image through setAiGraffitiClickListener.
 */
package com.alibaba.android.dingtalkbase.widgets.views.Emotion;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.tools.AndTools;

import android.annotation.Nullable;

public class CustomEmotionTitleView extends RelativeLayout {

    public TextView titleView;
    public ImageView aiGraffitiView;

    public CustomEmotionTitleView(Context context) {
        this(context, null);
    }

    public CustomEmotionTitleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomEmotionTitleView(Context context, @Nullable AttributeSet attrs,
                                  int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Each call creates a new title and image pair, reassigns both fields and adds the pair as
     * children; the constructor makes the only call shown.
     */
    public final void initView() {
        // context
        Context context = getContext();

        // title
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        RelativeLayout.LayoutParams titleLayoutParams = new RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        titleView.setLayoutParams(titleLayoutParams);
        titleView.setTypeface(null, Typeface.BOLD_ITALIC);
        titleView.setText(R.string.dt_emotion_favourite_tab_title);

        // ai graffiti entry
        aiGraffitiView = new ImageView(context);
        RelativeLayout.LayoutParams drawLayoutParams = new RelativeLayout.LayoutParams(
            AndTools.dp2px(getContext(), 76), AndTools.dp2px(getContext(), 18));
        drawLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        aiGraffitiView.setImageResource(R.drawable.ic_ai_tuya);
        aiGraffitiView.setLayoutParams(drawLayoutParams);

        // gravity and padding
        setGravity(Gravity.BOTTOM);
        setPadding(0, AndTools.dp2px(getContext(), 12), 0, 0);

        // add child views
        addView(titleView);
        addView(aiGraffitiView);
    }

    public void setAiGraffitiClickListener(OnClickListener listener) {
        // After construction the field is always set, so this check only matters if the method
        // runs before initView.
        if (aiGraffitiView != null) {
            aiGraffitiView.setOnClickListener(listener);
        }
    }


}
