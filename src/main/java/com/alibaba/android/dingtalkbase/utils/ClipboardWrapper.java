/*
 * Copies text to the system clipboard and reads back the first clip item's text, turning a null
 * context or any exception into false or null instead of throwing.
 */
package com.alibaba.android.dingtalkbase.utils;

import android.content.ClipData;
import android.content.Context;
import android.text.ClipboardManager;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.android.dingtalkbase.tools.AndTools;

public class ClipboardWrapper {

    /**
     * 复制文字到系统剪贴板
     *
     * @param ctx                上下文的对象
     * @param content            复制的内容
     * @param copySuccessMessage 如果不为空则提示用户复制成功，并谈气泡显示
     * @return 返回是否成功
     */
    @SuppressWarnings("deprecation")
    public static boolean copyToClipboard(Context ctx, CharSequence content, @Nullable String copySuccessMessage) {
        if (null == ctx) {
            return false;
        }

        try {
            // Uses the older android.text.ClipboardManager type, which the clipboard service
            // object also extends, for its setText call.
            ClipboardManager clipboard = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(content);
            if (!TextUtils.isEmpty(copySuccessMessage)) {
                // The toast shows only after setText returned, and a null or empty message skips
                // it.
                AndTools.showCenterToast(copySuccessMessage);
            }
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * 读取剪切板文字
     *
     * @param ctx context
     * @return 当前剪切板的文字，如果没有返回null
     */
    public static CharSequence getClipboardText(Context ctx) {
        if (ctx == null) {
            return null;
        }
        ClipData clipData = null;
        try {
            android.content.ClipboardManager mClipboardManager = (android.content.ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
            if (mClipboardManager == null) {
                return null;
            }
            // A Throwable here leaves clipData null, so the method returns null rather than
            // failing.
            clipData = mClipboardManager.getPrimaryClip();
        } catch (Throwable t) {
            // nothing to do
        }
        if (clipData != null) {
            if (clipData.getItemCount() > 0) {
                // Only the first item is read; getText gives null for an item that holds no text,
                // such as a URI-only item.
                ClipData.Item item = clipData.getItemAt(0);
                return item != null ? item.getText() : null;
            }
        }
        return null;
    }
}
