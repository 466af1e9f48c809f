/*
 * A RecyclerView whose state restore never propagates failures. Any Throwable from restoring saved
 * state is caught and its message is reported through TraceUtils.trace under the "dingtalkbase"
 * tag.
 */
package com.alibaba.android.dingtalkbase.widgets.views;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.dingtalkbase.utils.TraceUtils;

import android.annotation.NonNull;
import android.annotation.Nullable;

public class RestoreFixedRecyclerView extends RecyclerView {

    public RestoreFixedRecyclerView(@NonNull Context context) {
        super(context);
    }

    public RestoreFixedRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RestoreFixedRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // 恢复状态出错时不崩溃，只记录错误信息
    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // If the superclass fails partway, the view keeps whatever state was applied before the
        // failure, and the traced message can be null.
        try {
            super.onRestoreInstanceState(state);
        } catch (Throwable throwable) {
            TraceUtils.trace("dingtalkbase", null, throwable.getMessage());
        }
    }
}
