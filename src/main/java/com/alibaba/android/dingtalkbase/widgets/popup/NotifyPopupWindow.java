/*
 * Shows a notification popup across the top of an activity. Its content comes from a
 * PopupDisplayAsyncObject whose header, content and footer each arrive through an AsyncLoadHolder.
 * show inflates the layout on the first call and resets it on later calls, stamps the current show
 * token on bizTypeIcon, and then bindAll starts the three loads. Each load callback checks
 * isTokenCurrent before binding its part, and a part that is missing or fails to load is bound as
 * null, which hides it. Clicks on the cancel icon, the content area or an action can dismiss the
 * popup.
 */
package com.alibaba.android.dingtalkbase.widgets.popup;

import android.app.Activity;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.consts.DimenConsts;
import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.tools.DoraemonTools;
import com.alibaba.android.dingtalkbase.utils.StatisticUtil;
import com.alibaba.android.dingtalkbase.widgets.EllipsizedAutoTranslateTextView;
import com.alibaba.android.dingtalkbase.widgets.dialog.UpSlideDismissPopupWindow;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;
import com.selrovel.protocol.media.MediaIdEncodingException;
import com.selrovel.protocol.media.MediaIdManager;

import java.util.List;

import unnamed.ServiceLocator3;

public class NotifyPopupWindow extends UpSlideDismissPopupWindow {

    /**
     * Y position passed to showAtLocation.
     */
    public final int verticalOffset = DimenConsts.dp15;
    /**
     * Line limit for the title and content lines, and the subtitle limit that resetViews restores.
     */
    public final int defaultMaxLines = 2;
    /**
     * Takes effect at the next bindContent.
     */
    public int subtitleMaxLines = 2;
    public Activity activity;
    /**
     * Incremented on every show call, including one that returns early, and compared with the tag
     * on bizTypeIcon by isTokenCurrent.
     */
    public long showToken;

    public LinearLayout verticalLayout;
    public TextView verticalAction1;
    public TextView verticalAction2;
    public LinearLayout horizontalActions;
    public TextView horizontalAction1;
    public TextView horizontalAction2;
    public TextView horizontalAction3;
    public View topPlaceHolder;
    public TextView singleAction;
    public View topSplitter;
    public EllipsizedAutoTranslateTextView subtitleView;
    public TextView bizTypeText;
    public IconFontTextView cancelIcon;
    public IconFontTextView bizTypeIcon;
    public ImageView iconView;
    public View rootView;
    public LinearLayout contentLayout;
    public FrameLayout footerLayout;
    public EllipsizedAutoTranslateTextView titleView;
    public EllipsizedAutoTranslateTextView content1View;
    public EllipsizedAutoTranslateTextView content2View;
    /**
     * Set by each show that passes the window check, even when the new value is null; the load
     * methods run only after show has found it non-null.
     */
    public PopupDisplayAsyncObject displayObject;

    public NotifyPopupWindow(Activity activity) {
        this.activity = activity;
    }

    private void inflateViews() {
        // Inflated without a parent and handed to setContentView by show. This runs only while
        // rootView is null; later shows reuse these views through resetViews.
        rootView = LayoutInflater.from(activity).inflate(R.layout.float_window_notify_type_general_remind_v3, null);
        topPlaceHolder = rootView.findViewById(R.id.v_top_place_holder);
        iconView = (ImageView) rootView.findViewById(R.id.iv_icon);
        bizTypeIcon = (IconFontTextView) rootView.findViewById(R.id.iv_biz_type);
        cancelIcon = (IconFontTextView) rootView.findViewById(R.id.iv_notify_cancel);
        bizTypeText = (TextView) rootView.findViewById(R.id.tv_biz_type);
        topSplitter = rootView.findViewById(R.id.iv_top_splitter);
        contentLayout = (LinearLayout) rootView.findViewById(R.id.ll_content);
        titleView = (EllipsizedAutoTranslateTextView) rootView.findViewById(R.id.tv_notify_title);
        subtitleView = (EllipsizedAutoTranslateTextView) rootView.findViewById(R.id.tv_notify_subtitle);
        content1View = (EllipsizedAutoTranslateTextView) rootView.findViewById(R.id.tv_notify_content_1);
        content2View = (EllipsizedAutoTranslateTextView) rootView.findViewById(R.id.tv_notify_content_2);
        footerLayout = (FrameLayout) rootView.findViewById(R.id.fl_footer);
        singleAction = (TextView) rootView.findViewById(R.id.btn_single_action);
        horizontalActions = (LinearLayout) rootView.findViewById(R.id.ll_horizontal_action);
        horizontalAction1 = (TextView) rootView.findViewById(R.id.tv_horizontal_action_1);
        horizontalAction2 = (TextView) rootView.findViewById(R.id.tv_horizontal_action_2);
        horizontalAction3 = (TextView) rootView.findViewById(R.id.tv_horizontal_action_3);
        verticalLayout = (LinearLayout) rootView.findViewById(R.id.ll_vertical_action);
        verticalAction1 = (TextView) rootView.findViewById(R.id.tv_vertical_action_1);
        verticalAction2 = (TextView) rootView.findViewById(R.id.tv_vertical_action_2);
    }

    public final void bindHeader(PopupDisplayAsyncObject.Header header) {
        // The cancel icon appears only for a non-null header that asks for it. Clicking it
        // dismisses the popup and reports a click statistic.
        if (header != null && header.isShowCancel()) {
            cancelIcon.setVisibility(View.VISIBLE);
            cancelIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    StatisticUtil.reportCtrlClickByKey("ding_bluepop_cancel_click");
                }
            });
        } else {
            cancelIcon.setVisibility(View.GONE);
        }
        // A null header comes from a missing holder or a failed load, and it hides the glyph, the
        // image icon and the label.
        if (header == null) {
            bizTypeIcon.setVisibility(View.GONE);
            bizTypeText.setVisibility(View.GONE);
            iconView.setVisibility(View.GONE);
            return;
        }
        // Only a strictly positive iconColor selects the icon-font glyph. Zero, the field default,
        // and every negative int load the media image instead; negative ints include any ARGB
        // color whose alpha byte is 0x80 or more, such as 0xFF000000.
        if (header.getIconColor() <= 0) {
            //use media
            bizTypeIcon.setVisibility(View.GONE);
            iconView.setVisibility(View.VISIBLE);
            // The image loader is looked up under the "IMAGE" key on each bind, and the resolved
            // URL is passed on even when it is null.
            ImageMagician imageMagician = (ImageMagician) Doraemon.getArtifact("IMAGE");
            String featureUrl = resolveMediaUrl(header.getIconMediaId());
            imageMagician.setImageDrawable(iconView, featureUrl, null);

            bizTypeText.setVisibility(View.VISIBLE);
            bizTypeText.setText(header.getText());
            // An exception from applying the label color is printed and binding continues.
            try {
                bizTypeText.setTextColor(header.getTextColor());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            bizTypeIcon.setVisibility(View.VISIBLE);
            iconView.setVisibility(View.GONE);
            // If setText throws, the icon color is skipped as well, because both calls share one
            // try block.
            try {
                bizTypeIcon.setText(header.getIconCode());
                bizTypeIcon.setTextColor(header.getIconColor());
            } catch (Exception e) {
                e.printStackTrace();
            }
            bizTypeText.setVisibility(View.VISIBLE);
            bizTypeText.setText(header.getText());
            try {
                bizTypeText.setTextColor(header.getTextColor());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final void bindAction(TextView textView, final PopupDisplayAsyncObject.Action action) {
        if (textView == null) {
            return;
        }
        // A null action, or one with null or empty text, hides its slot.
        if (action == null || TextUtils.isEmpty(action.getText())) {
            textView.setVisibility(View.GONE);
            return;
        }
        // BLUE_BUTTON gives white text on the level-1 button background. WHITE_BUTTON gives blue
        // text on the level-3 background. LINK, or a null style, gives blue text on the
        // transparent cell color.
        if (action.getStyle() == PopupDisplayAsyncObject.ActionStyle.BLUE_BUTTON) {
            textView.setTextColor(ServiceLocator3.getInstance().getApplication().getResources().getColor(R.color.ui_common_white1_color));
            textView.setBackgroundResource(R.drawable.ui_common_level1_button_bg);
        } else if (action.getStyle() == PopupDisplayAsyncObject.ActionStyle.WHITE_BUTTON) {
            textView.setTextColor(ServiceLocator3.getInstance().getApplication().getResources().getColor(R.color.ui_common_blue1_color));
            textView.setBackgroundResource(R.drawable.ui_common_level3_button_bg);
        } else {
            textView.setTextColor(ServiceLocator3.getInstance().getApplication().getResources().getColor(R.color.ui_common_blue1_color));
            textView.setBackgroundColor(ServiceLocator3.getInstance().getApplication()
                    .getResources().getColor(R.color.ui_common_transparent_cell_bg_color));
        }
        textView.setVisibility(View.VISIBLE);
        textView.setText(action.getText());
        // The action's own listener runs first; the popup is then dismissed only when
        // dismissOnClick is set, which is the default.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (action.getListener() != null) {
                    action.getListener().onClick(v);
                }
                if (action.isDismissOnClick()) {
                    dismiss();
                }
            }
        });
    }

    /**
     * The three parts load separately and may bind in any order; each bind method touches only its
     * own views.
     */
    public final void bindAll() {
        loadHeader();
        loadContent();
        loadFooter();
    }

    public void setSubtitleMaxLines(int subtitleMaxLines) {
        this.subtitleMaxLines = subtitleMaxLines;
    }

    public void show(PopupDisplayAsyncObject content) {
        // The token advances before the checks. A call that returns early still changes showToken
        // without retagging bizTypeIcon, so isTokenCurrent then rejects callbacks that were
        // started before it.
        showToken++;
        // Without a window root view there is nothing to anchor the popup to.
        if (activity == null ||
                activity.getWindow() == null ||
                activity.getWindow().getDecorView() == null ||
                activity.getWindow().getDecorView().getRootView() == null) {
            return;
        }
        this.displayObject = content;
        if (displayObject == null) {
            return;
        }
        // Uses the full screen width and wraps the content height, so the inflated layout decides
        // how tall the popup is.
        setWidth(AndTools.getScreenWidth(ServiceLocator3.getInstance().getApplication()));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(false);
        if (rootView == null) {
            inflateViews();
        } else {
            resetViews();
        }
        setContentView(rootView);
        // Tagging must come before bindAll, because a holder that is already loaded answers within
        // the load call, and that callback checks isTokenCurrent. An untagged icon, or one still
        // holding the previous token, makes the check fail and the part is not bound.
        setTokenTag();
        bindAll();
        showAtLocation(activity.getWindow().getDecorView().getRootView(),
                Gravity.LEFT | Gravity.TOP, 0, verticalOffset);
    }

    public final void resetViews() {
        // Visibility of the header, content and footer views is not reset here; the bind methods
        // set it again when their part arrives.
        subtitleView.setMaxLines(defaultMaxLines);
        bizTypeText.setText(null);
        cancelIcon.setVisibility(View.GONE);
        contentLayout.setOnClickListener(null);
        titleView.setText(null);
        subtitleView.setText(null);
        content1View.setText(null);
        content2View.setText(null);
        singleAction.setOnClickListener(null);
        horizontalAction1.setOnClickListener(null);
        horizontalAction2.setOnClickListener(null);
        horizontalAction3.setOnClickListener(null);
    }

    public final void applyText(EllipsizedAutoTranslateTextView textView, SpannableString text) {
        if (textView == null) {
            return;
        }
        // Null and empty text both clear the view and hide it, so a missing subtitle or content
        // line takes no space.
        if (TextUtils.isEmpty(text)) {
            textView.setTextWithTransact("");
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setTextWithTransact(text);
        }
    }

    // Marks the view with the current show token so that callbacks of an earlier show are ignored.
    public final void setTokenTag() {
        // The Long tag on bizTypeIcon is the only record of which show the current views belong
        // to.
        if (bizTypeIcon != null) {
            bizTypeIcon.setTag(showToken);
        }
    }

    public final boolean isTokenCurrent() {
        // False before the first inflate, while the icon has no Long tag, and after a show call
        // that returned early. For example, token 3 with tag 3 is current, but an early-returning
        // show raises the token to 4 while the tag stays 3.
        return bizTypeIcon != null && bizTypeIcon.getTag() instanceof Long && (Long) bizTypeIcon.getTag() == showToken;
    }

    public final String resolveMediaUrl(String mediaId) {
        // A null media id gives a null URL.
        if (mediaId == null) {
            return null;
        }
        String url = null;
        try {
            // Returns whatever resolveIfNeeded gives; if it throws an encoding exception, the raw
            // media id is used as the URL.
            url = MediaIdManager.resolveIfNeeded(mediaId, true);
        } catch (MediaIdEncodingException e) {
            e.printStackTrace();
            return mediaId;
        }
        return url;
    }

    public final void loadContent() {
        AsyncLoadHolder<PopupDisplayAsyncObject.Content> contentHolder = displayObject.getContent();
        // With no content holder, the content area is hidden at once and nothing is loaded.
        if (contentHolder == null) {
            bindContent(null);
            return;
        }
        // The listener is passed through DoraemonTools.wrap together with the activity; progress
        // updates are ignored.
        contentHolder.load(DoraemonTools.wrap(new ApiEventListener<PopupDisplayAsyncObject.Content>() {
            @Override
            public void onSuccess(final PopupDisplayAsyncObject.Content content) {
                if (!isTokenCurrent()) {
                    return;
                }
                bindContent(content);
            }

            @Override
            public void onException(String key, String reason) {
                // A failed load hides the content area, the same as a missing holder.
                if (!isTokenCurrent()) {
                    return;
                }
                bindContent(null);
            }

            @Override
            public void onProgress(Object o, int i) {
            }
        }, ApiEventListener.class, activity));
    }

    public final void bindContent(final PopupDisplayAsyncObject.Content content) {
        if (content == null) {
            contentLayout.setVisibility(View.GONE);
            contentLayout.setOnClickListener(null);
            return;
        }
        contentLayout.setVisibility(View.VISIBLE);
        // Tapping the content always dismisses the popup, after running the content's own listener
        // if it has one.
        contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (content.getListener() != null) {
                    content.getListener().onClick(v);
                }
                dismiss();
            }
        });
        // Line limits are set on every bind because subtitleMaxLines may have changed since the
        // last show.
        titleView.setMaxLines(defaultMaxLines);
        subtitleView.setMaxLines(subtitleMaxLines);
        content1View.setMaxLines(defaultMaxLines);
        content2View.setMaxLines(defaultMaxLines);
        AsyncLoadHolder<SpannableString> titleHolder = content.getTitleHolder();
        if (titleHolder == null) {
            applyText(titleView, null);
        } else {
            // Only the title loads through a holder. The subtitle and content lines are applied
            // right after this load starts, so they can appear before the title.
            titleHolder.load(DoraemonTools.wrap(new ApiEventListener<SpannableString>() {
                @Override
                public void onSuccess(SpannableString s) {
                    if (!isTokenCurrent()) {
                        return;
                    }
                    applyText(titleView, s);
                }

                @Override
                public void onException(String key, String reason) {
                    if (!isTokenCurrent()) {
                        return;
                    }
                    applyText(titleView, null);
                }

                @Override
                public void onProgress(Object o, int i) {

                }
            }, ApiEventListener.class, activity));
        }
        applyText(subtitleView, content.getSubtitle());
        applyText(content1View, content.getContent1());
        applyText(content2View, content.getContent2());
    }

    public final void loadFooter() {
        AsyncLoadHolder<PopupDisplayAsyncObject.Footer> footerHolder = displayObject.getFooter();
        if (footerHolder == null) {
            bindFooter(null);
            return;
        }
        footerHolder.load(DoraemonTools.wrap(new ApiEventListener<PopupDisplayAsyncObject.Footer>() {
            @Override
            public void onSuccess(PopupDisplayAsyncObject.Footer f) {
                if (!isTokenCurrent()) {
                    return;
                }
                bindFooter(f);
            }

            @Override
            public void onException(String key, String reason) {
                if (!isTokenCurrent()) {
                    return;
                }
                bindFooter(null);
            }

            @Override
            public void onProgress(Object o, int i) {
            }
        }, ApiEventListener.class, activity));
    }

    public final void bindFooter(PopupDisplayAsyncObject.Footer content) {
        // A missing footer, a null action list or an empty one hides the whole footer.
        if (content == null || content.getActions() == null || content.getActions().isEmpty()) {
            footerLayout.setVisibility(View.GONE);
            return;
        } else {
            footerLayout.setVisibility(View.VISIBLE);
            List<PopupDisplayAsyncObject.Action> actions = content.getActions();
            // One action always uses the single button, whatever the orientation.
            if (actions.size() == 1) {
                horizontalActions.setVisibility(View.GONE);
                verticalLayout.setVisibility(View.GONE);
                bindAction(singleAction, actions.get(0));
            } else if (content.getOrientation() == Orientation.HORIZONTAL) {
                horizontalActions.setVisibility(View.VISIBLE);
                verticalLayout.setVisibility(View.GONE);
                singleAction.setVisibility(View.GONE);
                bindAction(horizontalAction1, actions.get(0));
                bindAction(horizontalAction2, actions.get(1));
                // Horizontal shows at most three actions. For example, four actions fill the slots
                // with items 0, 1 and 2 and leave out item 3, while two actions hide the third
                // slot by binding a null action.
                bindAction(horizontalAction3, actions.size() >= 3 ? actions.get(2) : null);
            } else {
                verticalLayout.setVisibility(View.VISIBLE);
                horizontalActions.setVisibility(View.GONE);
                singleAction.setVisibility(View.GONE);
                // Vertical shows at most two actions. The list has at least two entries here,
                // since one action and an empty list were handled above, so av always holds
                // exactly two.
                List<PopupDisplayAsyncObject.Action> av = actions.size() > 2 ? actions.subList(0, 2) : actions;
                bindAction(verticalAction1, av.get(0));
                bindAction(verticalAction2, av.get(1));
            }
        }
    }

    public final void loadHeader() {
        AsyncLoadHolder<PopupDisplayAsyncObject.Header> headerHolder = displayObject.getHeader();
        // With no header holder, the glyph, image icon, label and cancel icon are all hidden.
        if (headerHolder == null) {
            bindHeader(null);
            return;
        }
        headerHolder.load(DoraemonTools.wrap(new ApiEventListener<PopupDisplayAsyncObject.Header>() {
            @Override
            public void onSuccess(final PopupDisplayAsyncObject.Header header) {
                if (!isTokenCurrent()) {
                    return;
                }
                bindHeader(header);
            }

            @Override
            public void onException(String key, String reason) {
                if (!isTokenCurrent()) {
                    return;
                }
                bindHeader(null);
            }

            @Override
            public void onProgress(Object o, int i) {
            }
        }, ApiEventListener.class, activity));
    }

}
