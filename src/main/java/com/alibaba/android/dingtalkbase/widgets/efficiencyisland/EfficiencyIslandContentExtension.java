/*
 * Shows a task's main text and sub text joined in one TextView, with the sub text tinted. init
 * must run first to supply the context and the view. bind then stores the task and observes its
 * sub-content LiveData. Each change posts updateContent to the view's queue, which reads both
 * texts back from the task and rebuilds the whole string.
 */
package com.alibaba.android.dingtalkbase.widgets.efficiencyisland;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.DingtalkBaseTraceUtils;
import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.widgets.efficiencyisland.model.EfficiencyIslandTask;

import androidx.lifecycle.LifecycleOwner;

/**
 * 内容扩展管理器
 * 
 */
public class EfficiencyIslandContentExtension {
    public static final String TAG = "EfficiencyIslandContentExtension";
    
    /**
     * Set by init; when it is null, updateContent still joins the texts but leaves the sub text
     * uncolored.
     */
    public Context context;
    public TextView contentView;
    public EfficiencyIslandTask task;
    
    /**
     * 初始化内容扩展管理器
     * 
     * @param context 上下文
     * @param contentView 内容视图
     */
    public void init(Context context, TextView contentView) {
        this.context = context;
        this.contentView = contentView;
        
        DingtalkBaseTraceUtils.traceWithTag(TAG, "EfficiencyIslandContentExtension initialized");
    }
    
    /**
     * 绑定任务
     * 
     * @param owner 生命周期所有者
     * @param task 效率岛任务
     */
    public void bind(LifecycleOwner owner, EfficiencyIslandTask task) {
        // The task is stored even when it is null, and that makes later updateContent calls return
        // early without touching the view.
        this.task = task;
        
        // The observer calls contentView.post, so init must have supplied a view before the
        // LiveData emits. Only sub-content changes are observed, so a new main content shows only
        // on the next sub-content change or on a direct updateContent call.
        if (task != null) {
            // 观察副标题变化
            task.subContentLiveData().observe(owner, content -> contentView.post(() -> updateContent()));
        }
    }
    
    /**
     * 更新内容显示
     */
    public void updateContent() {
        if (contentView == null || task == null) {
            return;
        }
        SpannableString contentText = task.getContent();
        SpannableString subContentText = task.getSubContent();
        if (contentText == null && subContentText == null) {
            // 如果content和subContent都为null，清空文本
            contentView.setText("");
            return;
        }
        
        // 创建SpannableStringBuilder进行拼接
        SpannableStringBuilder builder = new SpannableStringBuilder();
        
        // 添加主内容
        if (contentText != null) {
            builder.append(contentText);
        }
        
        // 添加副内容并设置颜色
        if (subContentText != null && subContentText.length() > 0) {
            // 如果主内容不为空，添加空格分隔
            if (builder.length() > 0) {
                // Example: content "Meeting" and sub "in 5 min" give "Meeting in 5 min"; the space
                // sits at index 7, so the sub text spans 8 to 16. An empty but non-null main
                // content leaves the builder empty, so no space is added.
                builder.append(" ");
            }
            
            // 记录副内容起始位置
            int subContentStart = builder.length();
            builder.append(subContentText);
            int subContentEnd = builder.length();
            
            // 设置副内容颜色
            if (context != null) {
                int guideColor = context.getColor(R.color.ui_common_level2_base_color);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(guideColor);
                // EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge of the range from
                // taking the color.
                builder.setSpan(colorSpan, subContentStart, subContentEnd, 
                               android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        
        // 直接设置组合后的内容
        contentView.setText(builder);
        
        DingtalkBaseTraceUtils.traceWithTag(TAG, 
            "updateContent: mainContent=" + (contentText != null ? contentText.toString() : "null") +
            ", subContent=" + (subContentText != null ? subContentText.toString() : "null"));
    }
    
    /**
     * 获取当前内容文本
     * 
     * @return 内容文本
     */
    public CharSequence getContentText() {
        // Reads back from the view rather than the task, so it reflects whatever text the view
        // holds; returns an empty string before init.
        return contentView != null ? contentView.getText() : "";
    }
    
    /**
     * 清理资源
     */
    public void cleanup() {
        // Only writes a trace line; the observer added in bind stays tied to the owner's
        // lifecycle.
        DingtalkBaseTraceUtils.traceWithTag(TAG, "Content extension cleanup");
    }
}
