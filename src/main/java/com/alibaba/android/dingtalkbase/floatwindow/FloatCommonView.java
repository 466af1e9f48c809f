/*
 * Renders a floating notification card from a FloatDisplayAsyncObject in three sections: header,
 * content and footer. bind stores the object in data and starts each section's AsyncLoadHolder.
 * Every success or failure callback first checks that data is still the object it was started for.
 * A late answer from an earlier bind is therefore dropped instead of overwriting the newer card. A
 * missing holder or a failed load binds null, which hides that section. Clicks on the content, the
 * cancel icon and dismissing actions end by calling FloatWindowManager.getInstance().reset().
 */
package com.alibaba.android.dingtalkbase.floatwindow;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.floatwindow.FloatDisplayAsyncObject.Action;
import com.alibaba.android.dingtalkbase.floatwindow.FloatDisplayAsyncObject.ActionStyle;
import com.alibaba.android.dingtalkbase.floatwindow.FloatDisplayAsyncObject.Content;
import com.alibaba.android.dingtalkbase.floatwindow.FloatDisplayAsyncObject.Footer;
import com.alibaba.android.dingtalkbase.floatwindow.FloatDisplayAsyncObject.Header;
import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.widgets.EllipsizedAutoTranslateTextView;
import com.alibaba.android.dingtalkbase.widgets.popup.AsyncLoadHolder;
import com.alibaba.android.dingtalkbase.widgets.popup.Orientation;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;
import com.selrovel.protocol.media.MediaIdEncodingException;
import com.selrovel.protocol.media.MediaIdManager;

import java.util.List;

import unnamed.FloatWindowManager;
import unnamed.ServiceLocator3;

public class FloatCommonView extends FloatBaseView {
    /**
     * These view fields are filled by findViews while the FloatBaseView constructor runs, before
     * this class's field initializers. They must stay without initializers, or the lookups would
     * be reset to null.
     */
    public ImageView iconView;
    public IconFontTextView bizTypeIcon;
    public TextView bizTypeText;
    public IconFontTextView cancelIcon;
    public LinearLayout contentLayout;
    public EllipsizedAutoTranslateTextView titleView;
    public EllipsizedAutoTranslateTextView subtitleView;
    public EllipsizedAutoTranslateTextView contentView1;
    public EllipsizedAutoTranslateTextView contentView2;
    public FrameLayout footerLayout;
    public TextView singleActionView;
    public LinearLayout horizontalActionLayout;
    public TextView horizontalAction1;
    public TextView horizontalAction2;
    public TextView horizontalAction3;
    public LinearLayout verticalActionLayout;
    public TextView verticalAction1;
    public TextView verticalAction2;

    /**
     * defaultMaxLines goes to the title and both content lines, subTitleMaxLines to the subtitle,
     * both only inside bindContent. The initializer of subTitleMaxLines runs after findViews,
     * which is harmless because nothing reads it earlier.
     */
    public final int defaultMaxLines = 2;
    public int subTitleMaxLines = 2;

    /**
     * The object last passed to bind; callbacks compare against it by identity to discard stale
     * results.
     */
    public FloatDisplayAsyncObject data;

    public FloatCommonView(Context context) {
        super(context);
    }

    public FloatCommonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FloatCommonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FloatCommonView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void findViews() {
        iconView = (ImageView) findViewById(R.id.iv_icon);
        bizTypeIcon = (IconFontTextView) findViewById(R.id.iv_biz_type);
        cancelIcon = (IconFontTextView) findViewById(R.id.iv_notify_cancel);
        bizTypeText = (TextView) findViewById(R.id.tv_biz_type);
        contentLayout = (LinearLayout) findViewById(R.id.ll_content);
        titleView = (EllipsizedAutoTranslateTextView) findViewById(R.id.tv_notify_title);
        subtitleView = (EllipsizedAutoTranslateTextView) findViewById(R.id.tv_notify_subtitle);
        contentView1 = (EllipsizedAutoTranslateTextView) findViewById(R.id.tv_notify_content_1);
        contentView2 = (EllipsizedAutoTranslateTextView) findViewById(R.id.tv_notify_content_2);
        footerLayout = (FrameLayout) findViewById(R.id.fl_footer);
        singleActionView = (TextView) findViewById(R.id.btn_single_action);
        horizontalActionLayout = (LinearLayout) findViewById(R.id.ll_horizontal_action);
        horizontalAction1 = (TextView) findViewById(R.id.tv_horizontal_action_1);
        horizontalAction2 = (TextView) findViewById(R.id.tv_horizontal_action_2);
        horizontalAction3 = (TextView) findViewById(R.id.tv_horizontal_action_3);
        verticalActionLayout = (LinearLayout) findViewById(R.id.ll_vertical_action);
        verticalAction1 = (TextView) findViewById(R.id.tv_vertical_action_1);
        verticalAction2 = (TextView) findViewById(R.id.tv_vertical_action_2);
    }

    @Override
    public void bind(FloatDisplayAsyncObject information) {
        // Must be set before the loads start, because each load captures data as the request to
        // compare against.
        data = information;
        loadHeader();
        loadContent();
        loadFooter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_float_view;
    }

    /**
     * Returns null for null, otherwise the MediaIdManager resolution. If that throws
     * MediaIdEncodingException, the original string is used as is.
     */
    public final String resolveImageUrl(String originUrl) {
        if (originUrl == null) {
            return null;
        }
        try {
            return MediaIdManager.resolveIfNeeded(originUrl, true);
        } catch (MediaIdEncodingException e) {
            e.printStackTrace();
        }
        return originUrl;
    }

    @Override
    public void onDetach() {

    }

    /**
     * Skips when nothing is bound and hides the content area when there is no holder. Otherwise it
     * binds the loaded Content, or null on failure, only if data has not been replaced meanwhile.
     */
    public final void loadContent() {
        if (data == null) {
            return;
        }
        AsyncLoadHolder<Content> content = data.getContent();
        // Captured before load, since the callback may arrive after another bind has changed data.
        final FloatDisplayAsyncObject requested = data;
        if (content == null) {
            bindContent(null);
            return;
        }
        content.load(new ApiEventListener<Content>() {
            @Override
            public void onSuccess(Content content) {
                if (FloatCommonView.this.data == requested) {
                    applyContent(FloatCommonView.this, content);
                }
            }

            @Override
            public void onException(String errorCode, String reason) {
                if (FloatCommonView.this.data == requested) {
                    applyContent(FloatCommonView.this, null);
                }
            }

            @Override
            public void onProgress(Object object, int progress) {
            }
        });
    }

    /**
     * Null hides the content area and clears its click listener, so a hidden area keeps no handler
     * from an earlier card. Otherwise the max line counts are reapplied here, which is where
     * setSubTitleMaxLines takes effect. The title arrives through its own holder, while subtitle
     * and both content lines are set at once; each empty text hides its view.
     */
    public final void bindContent(final Content content) {
        if (content == null) {
            contentLayout.setVisibility(GONE);
            contentLayout.setOnClickListener(null);
            return;
        }
        contentLayout.setVisibility(VISIBLE);
        contentLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (content.getClickListener() != null) {
                    content.getClickListener().onClick(v);
                }
                FloatWindowManager.getInstance().reset();
            }
        });
        titleView.setMaxLines(defaultMaxLines);
        subtitleView.setMaxLines(subTitleMaxLines);
        contentView1.setMaxLines(defaultMaxLines);
        contentView2.setMaxLines(defaultMaxLines);
        AsyncLoadHolder<SpannableString> holder = content.getTitleHolder();
        // Captured so a title that loads after a newer bind is not written into the newer card.
        final FloatDisplayAsyncObject requested = data;
        if (holder == null) {
            setTextOrHide(titleView, null);
        } else {
            holder.load(new ApiEventListener<SpannableString>() {
                @Override
                public void onSuccess(SpannableString spannableString) {
                    if (FloatCommonView.this.data == requested) {
                        setTextOrHide(getTitleView(FloatCommonView.this), spannableString);
                    }
                }

                @Override
                public void onException(String errorCode, String reason) {
                    if (FloatCommonView.this.data == requested) {
                        setTextOrHide(getTitleView(FloatCommonView.this), null);
                    }
                }

                @Override
                public void onProgress(Object object, int progress) {

                }
            });
        }
        // These three are plain values, so they show before the title holder has answered.
        setTextOrHide(subtitleView, content.getSubtitle());
        setTextOrHide(contentView1, content.getContent1());
        setTextOrHide(contentView2, content.getContent2());

    }

    /**
     * Same pattern as loadContent: no data skips, no holder hides the footer, and a result or
     * failure is bound only while data is still the captured object.
     */
    public final void loadFooter() {
        if (data == null) {
            return;
        }
        AsyncLoadHolder<Footer> holder = data.getFooter();
        final FloatDisplayAsyncObject requested = data;
        if (holder == null) {
            bindFooter(null);
            return;
        }
        holder.load(new ApiEventListener<Footer>() {
            @Override
            public void onSuccess(Footer footer) {
                if (FloatCommonView.this.data == requested) {
                    applyFooter(FloatCommonView.this, footer);
                }
            }

            @Override
            public void onException(String errorCode, String reason) {
                if (FloatCommonView.this.data == requested) {
                    applyFooter(FloatCommonView.this, null);
                }
            }

            @Override
            public void onProgress(Object object, int progress) {

            }
        });
    }

    /**
     * Picks one of three footer layouts by action count and orientation. One action always uses
     * the single button, whatever the orientation. With two or more and HORIZONTAL, the first
     * three fill the row and a missing third hides its slot, so four actions show three. Any other
     * orientation, null included, uses the vertical pair, so three actions show two. A null
     * footer, null list or empty list hides the whole footer.
     */
    public final void bindFooter(Footer footer) {
        if (footer == null || footer.getActions() == null || footer.getActions().isEmpty()) {
            footerLayout.setVisibility(GONE);
            return;
        }
        footerLayout.setVisibility(VISIBLE);
        List<Action> actions = footer.getActions();
        if (actions.size() == 1) {
            horizontalActionLayout.setVisibility(GONE);
            verticalActionLayout.setVisibility(GONE);
            bindAction(singleActionView, actions.get(0));
        } else if (footer.getOrientation() == Orientation.HORIZONTAL) {
            horizontalActionLayout.setVisibility(VISIBLE);
            verticalActionLayout.setVisibility(GONE);
            singleActionView.setVisibility(GONE);
            bindAction(horizontalAction1, actions.get(0));
            // Index 1 exists here because the size-1 and empty cases were handled above.
            bindAction(horizontalAction2, actions.get(1));
            bindAction(horizontalAction3, actions.size() >= 3 ? actions.get(2) : null);
        } else {
            verticalActionLayout.setVisibility(VISIBLE);
            horizontalActionLayout.setVisibility(GONE);
            singleActionView.setVisibility(GONE);
            if (actions.size() > 2) {
                // Keeps the first two; only indices 0 and 1 are read below.
                actions = actions.subList(0, 2);
            }
            bindAction(verticalAction1, actions.get(0));
            bindAction(verticalAction2, actions.get(1));
        }
    }

    /**
     * A missing holder binds null at once. A loaded header, or null on failure, is bound only
     * while data is still the object captured here.
     */
    public final void loadHeader() {
        if (data == null) {
            return;
        }
        AsyncLoadHolder<Header> holder = data.getHeader();
        final FloatDisplayAsyncObject requested = data;
        if (holder == null) {
            bindHeader(null);
            return;
        }
        holder.load(new ApiEventListener<Header>() {
            @Override
            public void onSuccess(Header header) {
                if (FloatCommonView.this.data == requested) {
                    applyHeader(FloatCommonView.this, header);
                }
            }

            @Override
            public void onException(String errorCode, String reason) {
                if (FloatCommonView.this.data == requested) {
                    applyHeader(FloatCommonView.this, null);
                }
            }

            @Override
            public void onProgress(Object object, int progress) {
            }
        });
    }

    /**
     * The cancel icon shows only for a non-null header with showCancel set, and tapping it resets
     * the window manager. A null header hides the icon, image and title. A positive iconCode
     * selects the icon-font view, with iconCode as its text and iconColor as its colour. Zero or a
     * negative code selects the image view, loaded from imageUrl. Either way, the title and
     * titleColor go to bizTypeText.
     */
    public final void bindHeader(Header header) {
        if (header != null && header.isShowCancel()) {
            cancelIcon.setVisibility(VISIBLE);
            cancelIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    FloatWindowManager.getInstance().reset();
                }
            });
        } else {
            cancelIcon.setVisibility(GONE);
        }
        if (header == null) {
            bizTypeIcon.setVisibility(GONE);
            bizTypeText.setVisibility(GONE);
            iconView.setVisibility(GONE);
        } else {
            if (header.getIconCode() > 0) {
                bizTypeIcon.setVisibility(VISIBLE);
                iconView.setVisibility(GONE);
                try {
                    // setText receives the int code. Any exception from it or from the colour call
                    // is printed, and the icon stays visible.
                    bizTypeIcon.setText(header.getIconCode());
                    bizTypeIcon.setTextColor(header.getIconColor());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                bizTypeText.setVisibility(VISIBLE);
                bizTypeText.setText(header.getTitle());
                try {
                    bizTypeText.setTextColor(header.getTitleColor());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                bizTypeIcon.setVisibility(GONE);
                // The URL passes through resolveImageUrl before the IMAGE artifact loads it into
                // iconView; a null imageUrl stays null.
                iconView.setVisibility(VISIBLE);
                ((ImageMagician) Doraemon.getArtifact("IMAGE")).setImageDrawable(iconView, resolveImageUrl(header.getImageUrl()), null);
                bizTypeText.setVisibility(VISIBLE);
                bizTypeText.setText(header.getTitle());
                try {
                    bizTypeText.setTextColor(header.getTitleColor());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * A null view is ignored; a null action or empty text hides the view. BLUE_BUTTON gives white
     * text on the level-1 button background and WHITE_BUTTON blue text on the level-3 background.
     * LINK, or any other style including null, gives blue text on the transparent cell colour.
     */
    public final void bindAction(TextView textView, final Action action) {
        if (textView == null) {
            return;
        }
        if (action == null || TextUtils.isEmpty(action.getText())) {
            textView.setVisibility(GONE);
            return;
        }

        if (action.getStyle() == ActionStyle.BLUE_BUTTON) {
            textView.setTextColor(ServiceLocator3.getInstance().getApplication().getResources().getColor(R.color.ui_common_white1_color));
            textView.setBackgroundResource(R.drawable.ui_common_level1_button_bg);
        } else if (action.getStyle() == ActionStyle.WHITE_BUTTON) {
            textView.setTextColor(ServiceLocator3.getInstance().getApplication().getResources().getColor(R.color.ui_common_blue1_color));
            textView.setBackgroundResource(R.drawable.ui_common_level3_button_bg);
        } else {
            textView.setTextColor(ServiceLocator3.getInstance().getApplication().getResources().getColor(R.color.ui_common_blue1_color));
            textView.setBackgroundColor(ServiceLocator3.getInstance().getApplication().getResources().getColor(R.color.ui_common_transparent_cell_bg_color));
        }
        textView.setVisibility(VISIBLE);
        textView.setText(action.getText());
        // The action's own listener runs first. The window manager is reset afterwards only when
        // dismissOnClick is set, which is the default.
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (action.getClickListener() != null) {
                    action.getClickListener().onClick(v);
                }
                if (action.isDismissOnClick()) {
                    FloatWindowManager.getInstance().reset();
                }
            }
        });
    }

    /**
     * Static accessor the title callback uses to reach the outer view's field.
     */
    public static EllipsizedAutoTranslateTextView getTitleView(FloatCommonView view) {
        return view.titleView;
    }

    /**
     * A null view is ignored. Null or empty text clears the view before hiding it, so no text from
     * an earlier card lingers; otherwise the view is shown and given the text.
     */
    public final void setTextOrHide(EllipsizedAutoTranslateTextView textView, SpannableString text) {
        if (textView == null) {
            return;
        }
        if (TextUtils.isEmpty(text)) {
            textView.setTextWithTransact("");
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setTextWithTransact(text);
        }
    }

    /**
     * Applied on the next bindContent; a card already shown keeps its old limit.
     */
    public void setSubTitleMaxLines(int subTitleMaxLines) {
        this.subTitleMaxLines = subTitleMaxLines;
    }

    /**
     * Static forwarders used by the load callbacks; each calls the matching instance method on the
     * given view.
     */
    public static void applyFooter(FloatCommonView view, Footer footer) {
        view.bindFooter(footer);
    }

    public static void applyContent(FloatCommonView view, Content content) {
        view.bindContent(content);
    }

    public static void applyHeader(FloatCommonView view, Header header) {
        view.bindHeader(header);
    }

    public static void applyText(FloatCommonView view, EllipsizedAutoTranslateTextView textView, SpannableString text) {
        view.setTextOrHide(textView, text);
    }

}
