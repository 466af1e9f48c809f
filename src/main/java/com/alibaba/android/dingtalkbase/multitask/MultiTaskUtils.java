/*
 * Helpers for the multi-task feature. isMultiTaskEnabled combines a gray switch, the fullscreen
 * state and the fold state, and isActivityAllowed builds on it to decide whether an activity may
 * take part. buildTaskParams turns a task into a string map that always carries the total task
 * count from MultiTaskManager. bindTaskIcon fills one of two views from a task, trying the media
 * id, resource id, icon font and title in that order.
 */
package com.alibaba.android.dingtalkbase.multitask;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.foldable.FoldStateManager;
import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView;
import com.alibaba.android.dingtalkbase.utils.BaseGrayUtil;
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;
import com.alibaba.android.dingtalkui.utils.ContextUtils;

import java.util.HashMap;
import java.util.Map;

import unnamed.AeFullScreenManager;
import unnamed.IconDrawable;
import unnamed.MultiTaskManager;
import android.annotation.NonNull;

public class MultiTaskUtils {
    public static boolean isMultiTaskEnabled() {
        boolean enabled;
        enabled = BaseGrayUtil.isFoldableRecentPageOptEnabled() && !AeFullScreenManager.getInstance().isFullscreenMode();
        if (!enabled) {
            return false;
        }
        // The int returned by registerListener(null) must be at least 1; 0 or below disables the
        // feature even when the switch is on.
        int type = FoldStateManager.getInstance().registerListener(null);
        return type >= 1;
    }

    @NonNull
    public static Map<String, String> buildTaskParams(MultiTaskDataProtocol protocol) {
        HashMap<String, String> params = new HashMap<>();
        params.put("totalTaskCount", String.valueOf(MultiTaskManager.getInstance().getAllTaskCount()));

        if (protocol != null) {
            params.put("taskId", protocol.uuid);
            params.put("categoryId", protocol.categoryId);
            params.put("title", protocol.title);

            // With a null task the map holds only totalTaskCount. The url host is added only for
            // h5 and doc tasks with a non-empty url, and a url without a host maps urlHost to
            // null.
            if (!TextUtils.isEmpty(protocol.url)
                && (MultiTaskConstants.CATEGORY_H5.equals(protocol.categoryId)
                    || MultiTaskConstants.CATEGORY_DOC.equals(protocol.categoryId))
            ) {
                try {
                    params.put("urlHost", Uri.parse(protocol.url).getHost());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return params;
    }

    public static boolean isActivityAllowed(Activity activity) {
        // Activities that are not DingtalkBaseActivity are always allowed. A DingtalkBaseActivity
        // needs the feature enabled, the recent list visible and a non-null task protocol, and the
        // cast is reached only when the instanceof test passes.
        return !(activity instanceof DingtalkBaseActivity)
            || isMultiTaskEnabled()
            && MultiTaskManager.getInstance().isRecentVisible()
            && ((DingtalkBaseActivity) activity).getMultiTaskProtocol() != null;
    }

    /**
     * 绑定头像
     *
     * @return 是否绑定成功
     */
    public static boolean bindTaskIcon(AvatarImageView avatarImageView, IconFontTextView itemIcon, MultiTaskDataProtocol taskData) {
        if (taskData == null) {
            return false;
        }
        //先隐藏所有视图
        if (itemIcon != null) {
            // Both views are hidden first so that only the one chosen below ends up visible; on a
            // false return both stay hidden.
            itemIcon.setVisibility(View.GONE);
        }
        if (avatarImageView != null) {
            avatarImageView.setVisibility(View.GONE);
        }

        if (avatarImageView != null) {
            //头像ID或头像资源
            if (!TextUtils.isEmpty(taskData.mediaId)) {
                avatarImageView.setVisibility(View.VISIBLE);
                avatarImageView.loadRoundAvatar(taskData.title, taskData.mediaId);
                return true;
            }
            // A resource id of 0 counts as no icon.
            if (taskData.iconResId != 0) {
                avatarImageView.setVisibility(View.VISIBLE);
                avatarImageView.setImageResource(taskData.iconResId);
                return true;
            }
        }

        //头像字体显示
        if (!TextUtils.isEmpty(taskData.iconFont)) {
            if (itemIcon != null) {
                itemIcon.setVisibility(View.VISIBLE);
                itemIcon.setText(taskData.iconFont);
                return true;
            } else if (avatarImageView != null) {
                avatarImageView.setVisibility(View.VISIBLE);
                IconDrawable drawable = new IconDrawable(taskData.iconFont, ContextUtils.getColorLegacy(R.color.ui_common_action_icon_color));
                // Sized from the view's current height and width, which are 0 if it has not been
                // laid out yet.
                drawable.intrinsicHeight = avatarImageView.getHeight();
                drawable.intrinsicWidth = avatarImageView.getWidth();
                avatarImageView.setImageDrawable(drawable);
                return true;
            }
        }

        if (avatarImageView != null && !TextUtils.isEmpty(taskData.title)) {
            avatarImageView.setVisibility(View.VISIBLE);
            avatarImageView.loadRoundAvatar(taskData.title, null);
            return true;
        }
        return false;
    }
}
