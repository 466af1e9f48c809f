/*
 * Describes one app button entry and inflates it into a View when asked. The entry holds its icon
 * sources, title, red-dot state, click handling and sort order. A model is filled either by the
 * constructors or by the nested Builder, which writes fields directly on a privately constructed
 * instance. createView reads the fields at call time, so later changes affect only views created
 * afterwards. It picks a local icon, optionally loads a remote icon URL, sets the title and
 * accessibility text, binds the red dot, wraps clicks so a ClickInterceptor can veto them, and can
 * report the first on-screen layout once.
 */
package com.alibaba.android.dingtalkbase.models;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.utils.BaseGrayUtil;
import com.alibaba.android.dingtalkbase.utils.TraceUtils;
import com.alibaba.android.dingtalkbase.utils.ViewUtils;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;

import java.util.HashMap;
import java.util.Map;

import android.annotation.NonNull;
import unnamed.IconDrawable;

public class AddAppModel {

    private Context context;
    private int iconRes;
    private int labelRes;
    private String title;
    private String iconUrl;
    private int titleRes;
    private Drawable iconDrawable;
    private boolean showRedDot;
    private OnClickListener clickListener;
    private LayoutCallback2 layoutCallback;
    private int order;
    private ClickInterceptor interceptor;
    private String bizType;
    /**
     * Defaults to true, so icons loaded from iconUrl get the base color filter unless
     * setTinted(false) or the Builder turns it off.
     */
    private boolean tinted = true;
    private String redDotText;
    /**
     * Read once when the instance is created, because field initializers run for every constructor
     * including the private one; later changes to the gray switch do not reach this model.
     */
    private boolean grayEnabled = BaseGrayUtil.isRedDotTextPaddingLiftEnabled();
    private boolean visible = true;

    /**
     * Full constructor. order, iconDrawable, layoutCallback and redDotText stay at their defaults
     * here, and the last two can only be set through the Builder. A null context makes createView
     * return null.
     */
    public AddAppModel(Context context, int iconRes, int labelRes, String iconUrl, int titleRes, String title,
                       boolean showRedDot, View.OnClickListener clickListener, ClickInterceptor interceptor) {
        this.context = context;
        this.iconRes = iconRes;
        this.labelRes = labelRes;
        this.iconUrl = iconUrl;
        this.titleRes = titleRes;
        this.title = title;
        this.showRedDot = showRedDot;
        this.clickListener = clickListener;
        this.interceptor = interceptor;
    }

    /**
     * Leaves the interceptor null, so every click reaches clickListener. The resource ids stay 0,
     * so the icon comes only from iconUrl and the title only from the string.
     */
    public AddAppModel(Context context, String title, String iconUrl, boolean showRedDot, View.OnClickListener clickListener) {
        this.context = context;
        this.title = title;
        this.iconUrl = iconUrl;
        this.showRedDot = showRedDot;
        this.clickListener = clickListener;
    }

    /**
     * Label-only form: iconRes is 0, so createView draws an IconDrawable from the labelRes string.
     */
    public AddAppModel(Context context, int labelRes, int titleRes, boolean showRedDot, View.OnClickListener clickListener, ClickInterceptor interceptor) {
        this(context, 0, labelRes, null, titleRes, null, showRedDot, clickListener, interceptor);
    }

    public AddAppModel(Context context, int iconRes, String iconUrl, String title, boolean showRedDot, View.OnClickListener clickListener, ClickInterceptor interceptor) {
        this(context, iconRes, 0, iconUrl, 0, title, showRedDot, clickListener, interceptor);
    }

    public AddAppModel(Context context, int iconRes, int labelRes, String iconUrl, int titleRes, String title,
                       boolean showRedDot, int order, View.OnClickListener clickListener, ClickInterceptor interceptor) {
        this(context, iconRes, labelRes, iconUrl, titleRes, title, showRedDot, clickListener, interceptor);
        this.order = order;
    }

    /**
     * Delegates with iconRes 0 and a null URL, so createView falls through to the iconDrawable
     * branch.
     */
    public AddAppModel(Context context, Drawable iconDrawable, String title, boolean showRedDot, int order, View.OnClickListener clickListener, ClickInterceptor interceptor) {
        this(context, 0, null, title, showRedDot, clickListener, interceptor);
        this.iconDrawable = iconDrawable;
        this.order = order;
    }

    public AddAppModel(Context context, int labelRes, int titleRes, boolean showRedDot, int order, View.OnClickListener clickListener, ClickInterceptor interceptor) {
        this(context, 0, labelRes, null, titleRes, null, showRedDot, clickListener, interceptor);
        this.order = order;
    }

    /**
     * Resolved from the current context's resources on every call; used both for the label
     * drawable and for the URL-icon tint.
     */
    private int getBaseColor() {
        return context.getResources().getColor(R.color.ui_common_level1_base_color);
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public void setTinted(boolean tinted) {
        this.tinted = tinted;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    /**
     * Returns null when the model has no context, for example a Builder model that never got
     * setContext.
     */
    public View createView() {
        if (context == null) {
            return null;
        }
        // Inflated without a parent, so the caller must attach root to its container.
        final View root = View.inflate(context, R.layout.layout_chat_app_button_v3, null);
        final View layout = root.findViewById(R.id.fl_app_button);
        layout.setBackgroundResource(R.drawable.dt_add_app_view_bg);
        ImageView iconView = (ImageView) root.findViewById(R.id.chat_app_button_icon);
        // Under this gray switch the icon's width becomes 43% of its constraint width.
        if (BaseGrayUtil.isUiV8BubbleEnabled()) {
            ((ConstraintLayout.LayoutParams) iconView.getLayoutParams()).matchConstraintPercentWidth = 0.43f;
        }
        // Precedence is labelRes, then iconRes, then iconDrawable. If labelRes and iconRes are
        // both nonzero, only the label is drawn. If none is set, the icon keeps whatever the
        // layout defines.
        if (labelRes != 0) {
            String label = context.getString(labelRes);
            int iconSize = AndTools.dp2px(context, 28f);
            IconDrawable drawable = new IconDrawable(label, getBaseColor());
            // Both intrinsic sizes are set to 28dp, so the text-based drawable has a fixed square
            // size in the ImageView.
            drawable.intrinsicWidth = iconSize;
            drawable.intrinsicHeight = iconSize;
            iconView.setImageDrawable(drawable);
        } else if (iconRes != 0) {
            iconView.setImageResource(iconRes);
        } else if (iconDrawable != null) {
            int iconSize = AndTools.dp2px(context, 28f);
            // The drawable is given explicit 28dp bounds before being shown.
            iconDrawable.setBounds(0, 0, iconSize, iconSize);
            iconView.setImageDrawable(iconDrawable);
        }
        // Runs in addition to the local icon branch above and targets the same ImageView, using
        // bizType parameters when they are present.
        if (!TextUtils.isEmpty(iconUrl)) {
            ImageMagician imageMagician = (ImageMagician) Doraemon.getArtifact("IMAGE");
            imageMagician.setImageDrawable(iconView, iconUrl, null, 9, true, false, getBizParams());
            // Only URL icons are tinted here. An exception while setting the filter is traced
            // instead of aborting view creation.
            if (tinted) {
                try {
                    iconView.setColorFilter(getBaseColor());
                } catch (Exception e) {
                    TraceUtils.trace("dingtalkbase", "AddAppContainer", e.toString());
                }
            }

        }
        TextView titleView = (TextView) root.findViewById(R.id.chat_app_button_title);
        // titleRes wins over title. When neither is set, the text stays as the layout defines it.
        if (titleRes != 0) {
            titleView.setText(titleRes);
        } else if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }

        // 设置contentDescription
        if ( null != titleView ){
            root.setContentDescription(titleView.getText());
        }
        // The root is tagged with the title text only when that text is non-empty; otherwise the
        // tag is left unset.
        if(titleView.getText() != null && !TextUtils.isEmpty(titleView.getText().toString())){
            root.setTag(titleView.getText().toString());
        }
        // 红点
        bindRedDot(root);


        // A true result from the interceptor swallows the click. The listener always receives
        // root, so clicks on the layout and on the title report the same view.
        final OnClickListener innerClick = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interceptor == null || !interceptor.intercept()) {
                    if (clickListener != null) {
                        clickListener.onClick(root);
                    }
                }
            }
        };
        layout.setOnClickListener(innerClick);
        titleView.setOnClickListener(innerClick);

        if (layoutCallback != null) {
            // The listener is removed only after the first pass in which root is visible on
            // screen, so onLaidOut fires at most once per created view. It stays attached while
            // root is never visible.
            root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (ViewUtils.isVisibleOnScreen(root)) {
                        if (layoutCallback != null) {
                            layoutCallback.onLaidOut();
                        }
                        root.getViewTreeObserver().removeOnGlobalLayoutListener(this); // 回调一次
                    }
                }
            });
        }
        return root;
    }

    /**
     * Returns a one-entry map {"bizType": bizType}, or null when bizType is empty, for the image
     * load in createView.
     */
    private Map<String, String> getBizParams() {
        if (!TextUtils.isEmpty(this.bizType)) {
            HashMap<String, String> bizParams = new HashMap<>(1);
            bizParams.put("bizType", bizType);
            return bizParams;
        }
        return null;
    }

    public int getOrder() {
        return order;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isShowRedDot() {
        return showRedDot;
    }

    /**
     * If showRedDot is false, both badges are hidden. With no redDotText, only the plain dot
     * shows. Otherwise the text badge shows that text: showRedDot true with redDotText "3" hides
     * the dot and shows "3". The padding is applied only under the gray switch.
     */
    private void bindRedDot(@NonNull View container) {
        ImageView redDot = (ImageView) container.findViewById(R.id.iv_red_dot);
        TextView tvRedDot = (TextView) container.findViewById(R.id.tv_red_dot);

        if (!showRedDot) {
            redDot.setVisibility(View.GONE);
            tvRedDot.setVisibility(View.GONE);
            return;
        }
        if (TextUtils.isEmpty(redDotText)) {
            redDot.setVisibility(View.VISIBLE);
            tvRedDot.setVisibility(View.GONE);
        } else {
            redDot.setVisibility(View.GONE);
            tvRedDot.setVisibility(View.VISIBLE);
            if (grayEnabled) {
                applyPadding(tvRedDot);
            }
            tvRedDot.setText(redDotText);
        }
    }

    private void applyPadding(@NonNull TextView tvRedDot) {
        // Padding is 4dp on the left and right, 0 on top and 1dp at the bottom.
        tvRedDot.setPadding(AndTools.dp2px(context, 4f), 0, AndTools.dp2px(context, 4f), AndTools.dp2px(context, 1f));
    }

    /**
     * Return true to consume the click so clickListener is not called.
     */
    public interface ClickInterceptor {
        boolean intercept();
    }

    /**
     * Called at most once per created view, on the first layout pass where the view is visible on
     * screen.
     */
    public interface LayoutCallback2 {
        void onLaidOut();
    }

    /**
     * Used only by Builder. Every field starts at its default, and context stays null until
     * setContext.
     */
    private AddAppModel() {

    }

    /**
     * Every setter writes straight into one model, and build returns that same instance, so setter
     * calls after build still change the returned model.
     */
    public static class Builder {
        private AddAppModel model;

        public Builder() {
            this.model = new AddAppModel();
        }

        public Builder setContext(Context val) {
            model.context = val;
            return this;
        }

        public Builder setIconRes(int val) {
            model.iconRes = val;
            return this;
        }

        public Builder setLabelRes(int val) {
            model.labelRes = val;
            return this;
        }

        public Builder setTitle(String val) {
            model.title = val;
            return this;
        }

        public Builder setIconUrl(String val) {
            model.iconUrl = val;
            return this;
        }

        public Builder setTitleRes(int val) {
            model.titleRes = val;
            return this;
        }

        public Builder setIconDrawable(Drawable val) {
            model.iconDrawable = val;
            return this;
        }

        public Builder setShowRedDot(boolean val) {
            model.showRedDot = val;
            return this;
        }

        public Builder setClickListener(OnClickListener val) {
            model.clickListener = val;
            return this;
        }

        public Builder setLayoutCallback(LayoutCallback2 val) {
            model.layoutCallback = val;
            return this;
        }

        public Builder setOrder(int val) {
            model.order = val;
            return this;
        }

        public Builder setInterceptor(ClickInterceptor val) {
            model.interceptor = val;
            return this;
        }

        public Builder setBizType(String val) {
            model.bizType = val;
            return this;
        }

        public Builder setTinted(boolean val) {
            model.tinted = val;
            return this;
        }

        public Builder setRedDotText(String val) {
            model.redDotText = val;
            return this;
        }

        public Builder setVisible(boolean visible) {
            model.visible = visible;
            return this;
        }

        public AddAppModel build() {
            return model;
        }
    }
}
