/*
 * Builds a fixed-width guide popup whose layout is chosen by a BaseGrayUtil switch, then lets
 * callers fill in or hide each part. The constructor sizes the window and calls initView, which
 * inflates the layout and binds every view field, so the setters only work after construction.
 * Empty text, or a banner resource of zero or less, hides the matching view. setFinishButton and
 * setNextButton each hide the other's button, so the last of these calls decides which step
 * buttons show.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.utils.BaseGrayUtil;
import com.alibaba.android.dingtalkbase.widgets.RoundedGifView;
import com.alibaba.android.dingtalkbase.widgets.dialog.DDPopupWindow;
import com.alibaba.android.dingtalkbase.widgets.guide.GuidePosition;
import com.alibaba.android.dingtalkui.utils.ContextUtils;
import com.alibaba.android.dingtalkui.widget.button.DtButton;

/**
 * Guide popup with a banner, a description, action buttons and an arrow.
 */
public class GuidePopupWindow2 extends DDPopupWindow {

    /**
     * Width in dp, which the constructor converts to pixels through AndTools.dp2px.
     */
    public static final int POPUP_WIDTH = 217;
    public static final int CENTER_GRAVITY = Gravity.CENTER;

    public RoundedGifView banner;
    public TextView description;
    public TextView cancelButton;
    public DtButton nextButton;
    public DtButton finishButton;

    public View upArrow;
    public View downArrow;

    public GuidePopupWindow2(Context context) {
        super(context);

        // The width is fixed in pixels for the current density, while the height wraps whatever
        // the inflated layout needs.
        setWidth(AndTools.dp2px(context, POPUP_WIDTH));
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setBackgroundDrawable(null);

        setAnimationStyle(R.style.CommonGuidePopupWindow);

        // initView is the only place that assigns the view fields, so it must run before any
        // setter is used.
        initView(context);
    }

    public final void initView(Context context) {

        View view;
        // Either layout must contain every id looked up below, because the results are cast and
        // used at once, with finishButton dereferenced right away.
        if (BaseGrayUtil.isGuideDialogStepButtonOptEnabled()) {
            view = LayoutInflater.from(context).inflate(R.layout.layout_common_guide_dialog_v2_2, null);
        }else{
            view = LayoutInflater.from(context).inflate(R.layout.layout_common_guide_dialog_v2, null);
        }

        banner = (RoundedGifView) view.findViewById(R.id.iv_banner);
        description = (TextView) view.findViewById(R.id.tv_des);
        cancelButton = (TextView) view.findViewById(R.id.tv_cancel);
        nextButton = (DtButton) view.findViewById(R.id.btn_next);
        finishButton = (DtButton) view.findViewById(R.id.btn_finish);

        // Compact sizing for the finish button: 14 dp text and icon, 16 dp horizontal padding and
        // 36 dp height, each read as a pixel offset through ContextUtils.
        finishButton.setSize(new ButtonSizeSpec() {
            @Override
            public int getTextSize() {
                return ContextUtils.getDimensionOffsetLegacy(com.alibaba.android.dingtalkui.R.dimen.dp14);
            }

            @Override
            public boolean isCompact() {
                return true;
            }

            @Override
            public int getIconSize() {
                return ContextUtils.getDimensionOffsetLegacy(com.alibaba.android.dingtalkui.R.dimen.dp14);
            }

            @Override
            public int getHorizontalPadding() {
                return ContextUtils.getDimensionOffsetLegacy(com.alibaba.android.dingtalkui.R.dimen.dp16);
            }

            @Override
            public int getHeight() {
                return ContextUtils.getDimensionOffsetLegacy(com.alibaba.android.dingtalkui.R.dimen.dp36);
            }
        });

        upArrow = view.findViewById(R.id.if_up_arrow);
        downArrow = view.findViewById(R.id.if_down_arrow);

        setContentView(view);
    }

    /**
     * UP shows downArrow and DOWN shows upArrow, hiding the other arrow and shifting the shown one
     * horizontally by arrowMargin pixels; any other position leaves both arrows as they were.
     */
    public void setArrowPosition(GuidePosition guidePosition, int arrowMargin) {

        if (guidePosition == GuidePosition.UP) {
            downArrow.setVisibility(View.VISIBLE);
            upArrow.setVisibility(View.GONE);
            downArrow.setTranslationX(arrowMargin);
        } else if (guidePosition == GuidePosition.DOWN) {

            upArrow.setVisibility(View.VISIBLE);
            downArrow.setVisibility(View.GONE);
            upArrow.setTranslationX(arrowMargin);
        }
    }

    /**
     * Null or empty text hides the cancel button and drops its listener; otherwise the button is
     * shown with the given text and listener.
     */
    public void setCancelButton(String text, View.OnClickListener onClickListener) {
        if (TextUtils.isEmpty(text)) {
            cancelButton.setVisibility(View.GONE);
            cancelButton.setOnClickListener(null);
        } else {
            cancelButton.setVisibility(View.VISIBLE);
            cancelButton.setText(text);
            cancelButton.setOnClickListener(onClickListener);
        }
    }

    /**
     * Hiding on empty text leaves the previous text in the view, so a later call with text
     * replaces it.
     */
    public void setDescription(String des) {
        if (TextUtils.isEmpty(des)) {
            description.setVisibility(View.GONE);
        } else {
            description.setVisibility(View.VISIBLE);
            description.setText(des);
        }
    }

    /**
     * A resource id of zero or less hides the banner instead of loading an image into it.
     */
    public void setBannerImage(int resId) {
        if (resId <= 0) {
            banner.setVisibility(View.GONE);
        }else{
            banner.setVisibility(View.VISIBLE);
            this.banner.setImageResource(resId);
        }
    }

    /**
     * Cancel and next are hidden even when the text is empty, so a call with empty text leaves no
     * step button visible.
     */
    public void setFinishButton(String text, View.OnClickListener onClickListener) {
        cancelButton.setVisibility(View.GONE);
        nextButton.setVisibility(View.GONE);

        if (TextUtils.isEmpty(text)) {
            finishButton.setVisibility(View.GONE);
            finishButton.setOnClickListener(null);
        }else{
            finishButton.setVisibility(View.VISIBLE);
            finishButton.setText(text);
            finishButton.setOnClickListener(onClickListener);
        }
    }

    /**
     * Hides finish but leaves cancel as it was, so pair this with setCancelButton for a step that
     * offers both actions.
     */
    public void setNextButton(String text, View.OnClickListener onClickListener) {
        finishButton.setVisibility(View.GONE);

        if (TextUtils.isEmpty(text)) {
            nextButton.setVisibility(View.GONE);
            nextButton.setOnClickListener(null);
        }else{
            nextButton.setVisibility(View.VISIBLE);
            nextButton.setText(text);
            nextButton.setOnClickListener(onClickListener);
        }
    }

}
