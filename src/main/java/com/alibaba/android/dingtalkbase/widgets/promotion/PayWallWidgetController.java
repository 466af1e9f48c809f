/*
 * Drives the pay-wall entry view: it shows or hides a widget, fills its tag text and optional
 * state badge, and opens a non-cancelable alert dialog built from a PopModel. The dialog has a
 * title, rich content that may end in a blue clickable "all rights" label, an action button that
 * opens a link, and an acknowledge button. Every exposure, show, click and dismiss records a
 * statistics event named from a status string. The same trackParams map is shared by all the
 * dialog's listeners, and clicks write the opened link into it under "link". The activity hosts
 * the dialog and is passed to openLink.
 */
package com.alibaba.android.dingtalkbase.widgets.promotion;

import android.content.DialogInterface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.tools.DoraemonTools;
import com.alibaba.android.dingtalkbase.utils.TraceUtils;
import com.alibaba.android.dingtalkui.dialog.DtAlertDialogFragment;
import com.alibaba.android.dingtalkui.utils.ContextUtils;

import java.util.Map;

import unnamed.ServiceLocator;
import android.annotation.NonNull;

/**
 * 营销活动入口控制器
 **/
public class PayWallWidgetController implements PayWallWidgetContract.PayWallWidgetView {

    public static final String TAG = "PayWallWidgetController";

    public AppCompatActivity activity;

    public PayWallWidget widget;

    public PayWallWidgetController(AppCompatActivity activity, PayWallWidget widget) {
        this.activity = activity;
        this.widget = widget;
    }

    @Override
    public void refresh() {
        // Only changes visibility; the text and state are set afterwards by checkPayWall.
        widget.setVisibility(View.VISIBLE);
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }

    @Override
    public boolean checkPayWall(PayWallWidgetModel.GuideTagModel tagModel, Map<String, String> trackParams) {
        // A null tag means there is nothing to show, so the widget is hidden and false tells the
        // caller no entry is displayed.
        if (tagModel == null) {
            hide();
            return false;
        }
        refresh();
        // The event name uses the tag's own status, not the presenter's proStatus; for example,
        // status "Expiring" gives "Button_dd_pro_Expiring_exposure".
        DoraemonTools.getStatistics().ctrlClicked(String.format("Button_dd_pro_%s_exposure", tagModel.status),
                trackParams);
        widget.setText(tagModel.text);
        // The state container and its background are only touched when a state string exists;
        // otherwise the container is hidden and stateBackground is ignored.
        if (!TextUtils.isEmpty(tagModel.state)) {
            widget.setState(tagModel.state);
            widget.setContainerVisible(true);
            widget.setStateBackground(tagModel.stateBackground);
        } else {
            widget.setContainerVisible(false);
        }
        return true;
    }

    @Override
    public void hide() {
        widget.setVisibility(View.GONE);
    }

    @Override
    public void attach(PayWallWidgetContract.PayWallWidgetPresenter presenter) {

    }

    @Override
    public boolean isActive() {
        if (activity instanceof DingtalkBaseActivity) {
            // Both branches test isDestroyed on the same activity, so the dialog is only built for
            // a live activity.
            return activity != null && !((DingtalkBaseActivity) activity).isDestroyed();
        } else {
            return activity != null && !activity.isDestroyed();
        }
    }

    @Override
    public void showPopModel(PayWallWidgetModel.PopModel model, @NonNull String proStatus,
            Map<String, String> trackParams) {
        // Returns without showing anything or logging a show event when there is no model or the
        // activity is gone.
        if (model == null) {
            return;
        }
        if (!isActive()) {
            return;
        }
        DtAlertDialogFragment.AlertBuilder builder = new DtAlertDialogFragment
                .AlertBuilder(activity, activity.getSupportFragmentManager(), 0);

        builder.params.title = model.popoverTitle;
        // Content and the optional all-rights link are merged into one spannable here, so the link
        // label is part of the message text.
        builder.params.richMessage = buildContent(model.popoverContent, model.allRightsLink, proStatus, trackParams);
        builder.setPositiveButton(model.actionName, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The link is read from the model when the button is clicked, not when the dialog
                // is built.
                String link = model.actionLink;

                if (trackParams != null) {
                    // This mutates the caller's map, so events logged later by this dialog also
                    // carry the link.
                    trackParams.put("link", link);
                }
                TraceUtils.trace("PayWallWidget", TAG, "[" + TAG + "]click_action:" + link);
                DoraemonTools.getStatistics().ctrlClicked(String.format("Button_dd_pro_%s_click_action", proStatus),
                        trackParams);
                // A failing or missing link service is caught and traced, so a bad link cannot
                // crash the click.
                try {
                    if (!TextUtils.isEmpty(link) && ServiceLocator.getInstance().getConfig() != null) {
                        ServiceLocator.getInstance().getConfig().openLink(activity, model.actionLink);
                    }
                } catch (Exception e) {
                    TraceUtils.trace("PayWallWidget", TAG, "[" + TAG + "]click_action error:" + e.toString());
                }
            }
        });
        // The acknowledge button only records an event and opens nothing.
        builder.setNegativeButton(ContextUtils.getStringLegacy(R.string.dt_pay_wall_sure),
                new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                DoraemonTools.getStatistics().ctrlClicked(String.format("Button_dd_pro_%s_click_known_btn", proStatus),
                        trackParams);
            }
        });
        // With cancel disabled, the dialog can only be closed through its buttons.
        builder.setCancelable(false);
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                DoraemonTools.getStatistics().ctrlClicked(String.format("Button_dd_pro_%s_hide_popover", proStatus),
                        trackParams);
            }
        });
        // The show and its event are skipped if the builder reports it is already showing, so
        // repeated taps do not log duplicate show events.
        if (!builder.isShowing()) {
            builder.show();
            DoraemonTools.getStatistics().ctrlClicked(String.format("Button_dd_pro_%s_show_popover", proStatus),
                    trackParams);
        }
    }

    @Override
    public void notifyMessage(String s, String s2) {

    }

    /**
     * With an empty link, it returns the content as is, or an empty builder when the content is
     * empty as well. Otherwise it appends the localized label and puts a color span and a click
     * span over it. For example, 18 characters of content and a 4-character label give spans
     * covering [18, 22).
     */
    public final SpannableStringBuilder buildContent(String orgContent, String allRightsLink, String proStatus,
            Map<String, String> trackParams) {

        if (TextUtils.isEmpty(allRightsLink)) {
            if (TextUtils.isEmpty(orgContent)) {
                return new SpannableStringBuilder("");
            } else {
                return new SpannableStringBuilder(orgContent);
            }
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(orgContent)) {
            builder.append(orgContent);
        }
        String allRightsString = ContextUtils.getStringLegacy(R.string.dt_pay_wall_all_rights);
        builder.append(allRightsString);
        // lastIndexOf finds the appended label even when the content already contains the same
        // text earlier.
        int start = builder.toString().lastIndexOf(allRightsString);
        int begin = builder.toString().lastIndexOf(allRightsString);
        int end = begin + allRightsString.length();
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextUtils.getColorLegacy(R.color.ui_common_blue1_color));
        builder.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Unlike the action button, there is no empty-link check here, because an empty link
        // already returned above.
        ClickableSpan noLineClickSpan = new NoLineClickSpan() {
            @Override
            public void onClick(View widget) {
                if (trackParams != null) {
                    trackParams.put("link", allRightsLink);
                }
                TraceUtils.trace("PayWallWidget", TAG, "[" + TAG + "]click_all_rights:" + allRightsLink);
                DoraemonTools.getStatistics().ctrlClicked(String.format("Button_dd_pro_%s_click_all_rights", proStatus),
                        trackParams);
                try {
                    if (ServiceLocator.getInstance().getConfig() != null) {
                        ServiceLocator.getInstance().getConfig().openLink(activity, allRightsLink);
                    }
                } catch (Exception e) {
                    TraceUtils.trace("PayWallWidget", TAG, "[" + TAG + "]click_all_rights error:" + e.toString());
                }
            }
        };
        builder.setSpan(noLineClickSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * A base span for text that should not be underlined. updateDrawState does not call super, so
     * the default link color and underline are never applied; the separate ForegroundColorSpan
     * supplies the color instead.
     */
    public static class NoLineClickSpan extends ClickableSpan {
        @Override
        public void onClick(View widget) {

        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
        }
    }
}
