/*
 * Holds the state of one efficiency-island entry as a ViewModel with one MutableLiveData per
 * property, so observers can react to each property on its own. A Builder collects values, and the
 * constructor copies only its non-null fields into the LiveData; if no media id, drawable or icon
 * resource was given, it falls back to the category's icon. toBuilder reads a task's current
 * values back into a new Builder, so a task can be rebuilt with changes. The extension map is
 * never edited in place: each change posts a fresh map, so observers always get a new instance.
 * Setters use setValue, which LiveData only allows on the main thread.
 */
package com.alibaba.android.dingtalkbase.widgets.efficiencyisland.model;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.android.dingtalkbase.widgets.efficiencyisland.EfficiencyIslandUtils;

import java.util.HashMap;
import java.util.Map;

import androidx.annotation.DrawableRes;
import android.annotation.NonNull;

/**
 * Before any value is set, expireTime is 0, showProgress is false, progress is 0 and extension is
 * an empty map; all other properties read as null.
 */
public class EfficiencyIslandTask extends ViewModel {

    /**
     * 业务ID，唯一标识一条效能岛记录
     */
    public final MutableLiveData<String> bizId = new MutableLiveData<>();

    /**
     * 效能岛类型
     * 如果传入了bizDrawable，则category不生效
     * @see EfficiencyIslandCategory
     */
    public final MutableLiveData<EfficiencyIslandCategory> category = new MutableLiveData<>();

    /**
     * 设置业务图标，支持注入mediaId形式，优先级高于bizDrawable和bizIconResId
     */
    public final MutableLiveData<String> bizMediaId = new MutableLiveData<>();
    /**
     * 设置业务图标
     * 如果注入了mediaId形式图标，则bizDrawable不生效，优先级低于bizMediaId
     */
    public final MutableLiveData<Drawable> bizDrawable = new MutableLiveData<>();
    /**
     * 设置业务图标资源
     * 如果注入了mediaId形式图标，则bizIconResId不生效
     */
    public final MutableLiveData<Integer> bizIconResId = new MutableLiveData<>();

    /**
     * 效能岛中的主要内容
     */
    public final MutableLiveData<SpannableString> content = new MutableLiveData<>();
    /**
     * 效能岛中的副内容
     */
    public final MutableLiveData<SpannableString> subContent = new MutableLiveData<>();
    /**
     * 业务侧展示为按钮形式时的文案
     */
    public final MutableLiveData<String> action = new MutableLiveData<>();
    /**
     * 点击动作处理
     */
    public final MutableLiveData<View.OnClickListener> actionListener = new MutableLiveData<>();
    /**
     * 效能岛过期时间
     */
    public final MutableLiveData<Long> expireTime = new MutableLiveData<>(0L);
    /**
     * 是否显示进度条，true为显示进度条，false为不显示进度条
     */
    public final MutableLiveData<Boolean> showProgress = new MutableLiveData<>(false);
    /**
     * 进度
     */
    public final MutableLiveData<Integer> progress = new MutableLiveData<>(0);
    /**
     * 扩展字段
     */
    public final MutableLiveData<Map<String, Object>> extension = new MutableLiveData<>(new HashMap<>());
    /**
     * 构建时使用的Builder对象
     */
    public Builder builder;
    
    /**
     * The builder must be non-null, since its fields are read straight away. A null builder field
     * means "not set", so the LiveData keeps its initial value (null, or 0, false or an empty map
     * for the four defaulted properties).
     */
    public EfficiencyIslandTask(Builder builder) {
        this.builder = builder;
        if (builder.bizId != null) {
            bizId.setValue(builder.bizId);
        }
        if (builder.category != null) {
            category.setValue(builder.category);
        }
        if (builder.bizMediaId != null) {
            bizMediaId.setValue(builder.bizMediaId);
        }
        if (builder.bizDrawable != null) {
            bizDrawable.setValue(builder.bizDrawable);
        }
        if (builder.bizIconResId != null) {
            bizIconResId.setValue(builder.bizIconResId);
        }
        // This runs after all three icon sources and the category have been copied, so it only
        // fires when none of the icon sources was supplied. Storing the category icon as
        // bizIconResId lets later readers use a resource id directly.
        if (StringUtils.isNullOrEmpty(getBizMediaId()) && getBizDrawable() == null && getBizIconResId() == null) {
            setBizIconResId(EfficiencyIslandUtils.getCategoryIcon(getCategory()));
        }
        if (builder.content != null) {
            content.setValue(builder.content);
        }
        if (builder.subContent != null) {
            subContent.setValue(builder.subContent);
        }
        if (builder.action != null) {
            action.setValue(builder.action);
        }
        if (builder.actionListener != null) {
            actionListener.setValue(builder.actionListener);
        }
        if (builder.expireTime != null) {
            expireTime.setValue(builder.expireTime);
        }
        if (builder.showProgress != null) {
            showProgress.setValue(builder.showProgress);
        }
        if (builder.progress != null) {
            progress.setValue(builder.progress);
        }
        if (builder.extension != null) {
            // The builder's map is copied, so later changes to the builder's map do not reach this
            // task.
            extension.setValue(new HashMap<>(builder.extension));
        }
    }

    /**
     * Leaves builder null and every property at its initial value, so getBuilder returns null for
     * tasks made this way.
     */
    public EfficiencyIslandTask() {}

    @NonNull
    @Override
    public String toString() {
        // Concatenates the LiveData holders themselves rather than their getValue() results, so
        // each part prints the holder's own toString.
        return "EfficiencyIslandTask{" +
                "mBizId='" + bizId + '\'' +
                ", mCategory=" + category +
                ", mBizMediaId='" + bizMediaId + '\'' +
                ", mBizDrawable=" + bizDrawable +
                ", mBizIconResId=" + bizIconResId +
                ", mContent=" + content +
                ", mSubContent=" + subContent +
                ", mAction='" + action + '\'' +
                ", mActionListener='" + actionListener + '\'' +
                ", mExpireTime=" + expireTime +
                ", mShowProgress=" + showProgress +
                ", mProgress=" + progress +
                ", mExtension=" + extension +
                '}';
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Snapshots the record's current values. A null record yields an empty Builder, because the
     * Builder constructor checks for null.
     */
    public static Builder toBuilder(EfficiencyIslandTask record) {
        return new Builder(record);
    }

    /**
     * Each getter returns the LiveData's current value. That is null if the value was never set,
     * and it can differ from the Builder's field once a setter has run.
     */
    public String getBizId() { return bizId.getValue(); }

    public String getBizMediaId() { return bizMediaId.getValue(); }

    public EfficiencyIslandCategory getCategory() { return category.getValue(); }

    public Drawable getBizDrawable() { return bizDrawable.getValue(); }

    public Integer getBizIconResId() { return bizIconResId.getValue(); }

    public SpannableString getContent() { return content.getValue(); }

    public SpannableString getSubContent() { return subContent.getValue(); }

    public String getAction() { return action.getValue(); }

    public View.OnClickListener getActionListener() { return actionListener.getValue(); }

    public Long getExpireTime() { return expireTime.getValue(); }

    public Boolean getShowProgress() { return showProgress.getValue(); }

    public Integer getProgress() { return progress.getValue(); }

    /**
     * Each accessor returns the same instance the setters write to, typed as read-only LiveData,
     * so an observer sees every later setter call.
     */
    public LiveData<String> bizIdLiveData() { return bizId; }

    public LiveData<String> bizMediaIdLiveData() { return bizMediaId; }

    public LiveData<Drawable> bizDrawableLiveData() { return bizDrawable; }

    public LiveData<Integer> bizIconResIdLiveData() { return bizIconResId; }

    public LiveData<EfficiencyIslandCategory> categoryLiveData() { return category; }

    public LiveData<SpannableString> contentLiveData() { return content; }

    public LiveData<SpannableString> subContentLiveData() { return subContent; }

    public LiveData<String> actionLiveData() { return action; }

    public LiveData<View.OnClickListener> actionListenerLiveData() { return actionListener; }

    public LiveData<Long> expireTimeLiveData() { return expireTime; }

    public LiveData<Boolean> showProgressLiveData() { return showProgress; }

    public LiveData<Integer> progressLiveData()  { return progress; }

    public LiveData<Map<String, Object>> extensionLiveData() { return extension; }

    public void setBizId(String bizId) { this.bizId.setValue(bizId); }

    public void setBizMediaId(String bizMediaId) { this.bizMediaId.setValue(bizMediaId); }

    public void setBizDrawable(Drawable bizDrawable) { this.bizDrawable.setValue(bizDrawable); }

    public void setBizIconResId(@DrawableRes Integer bizIconResId) { this.bizIconResId.setValue(bizIconResId); }

    public void setCategory(EfficiencyIslandCategory category) { this.category.setValue(category); }

    public void setContent(SpannableString content) { this.content.setValue(content); }

    public void setSubContent(SpannableString subContent) { this.subContent.setValue(subContent); }

    public void setAction(String action) { this.action.setValue(action); }

    public void setActionListener(View.OnClickListener listener) { this.actionListener.setValue(listener); }

    /**
     * These three setters take primitives, so unlike the Builder's boxed fields they cannot reset
     * a value to null.
     */
    public void setShowProgress(boolean showProgress) { this.showProgress.setValue(showProgress); }

    public void setProgress(int progress) { this.progress.setValue(progress); }

    public void setExpireTime(long expireTime) { this.expireTime.setValue(expireTime); }

    public void setExtension(Map<String, Object> extension) {
        // Stores a copy, and a null map becomes empty, so a value set through this method is never
        // null.
        this.extension.setValue(extension != null ? new HashMap<>(extension) : new HashMap<>());
    }

    /**
     * 添加单个扩展字段
     */
    public void putExtension(String key, Object value) {
        // Copy, modify, then replace. For example, with {a=1}, putExtension("b", 2) posts a new
        // map {a=1, b=2}, and the previous map object stays unchanged.
        Map<String, Object> currentMap = getExtensionCopy();
        currentMap.put(key, value);
        extension.setValue(currentMap);
    }

    /**
     * 移除单个扩展字段
     */
    public Object removeExtension(String key) {
        Map<String, Object> currentMap = getExtensionCopy();
        Object removed = currentMap.remove(key);
        // A new map is posted even when the key was absent. The return value is then null, the
        // same as for a key mapped to null.
        extension.setValue(currentMap);
        return removed;
    }

    /**
     * 获取扩展字段
     */
    public Object getExtensionValue(String key) {
        // Reads from a full copy. The result is null both for an absent key and for a key mapped
        // to null.
        return getExtensionCopy().get(key);
    }

    /**
     * 获取扩展字段，不存在时返回默认值
     */
    public Object getExtensionValueOrDefault(String key, Object defaultValue) {
        Map<String, Object> currentMap = getExtensionCopy();
        // containsKey separates the two null cases. With {a=null}, the key "a" returns null, while
        // the key "b" with default 5 returns 5.
        return currentMap.containsKey(key) ? currentMap.get(key) : defaultValue;
    }

    /**
     * 清空扩展字段
     */
    public void clearExtension() {
        extension.setValue(new HashMap<>());
    }

    /**
     * 获取扩展字段的副本
     */
    public Map<String, Object> getExtensionCopy() {
        // Always returns a new HashMap that callers may change freely. A null current value yields
        // an empty map.
        Map<String, Object> currentMap = extension.getValue();
        return currentMap != null
                ? new HashMap<>(currentMap)
                : new HashMap<>();
    }

    /**
     * Returns the Builder passed at construction. Later setter calls on the task do not update it,
     * and since its fields are public, later edits to it are not reflected in the task.
     */
    public Builder getBuilder() {
        return builder;
    }

    /**
     * A mutable holder whose fields are public. A null field means "leave the task's initial
     * value", which is why primitives are boxed here.
     */
    public static class Builder {

        public String bizId;

        public EfficiencyIslandCategory category;

        public String bizMediaId;

        public Drawable bizDrawable;

        public Integer bizIconResId;

        public SpannableString content;

        public SpannableString subContent;

        public String action;

        public View.OnClickListener actionListener;

        public Long expireTime;

        public Boolean showProgress;

        public Integer progress;

        /**
         * Starts as an empty map, so the constructor always has a non-null map to copy unless the
         * field is assigned null directly.
         */
        public Map<String, Object> extension = new HashMap<>();

        public Builder() {}

        /**
         * Copies the record's current values. The extension map is copied, while the other values
         * are shared by reference with the record.
         */
        public Builder(EfficiencyIslandTask record) {
            if (record != null) {
                bizId = record.getBizId();
                category = record.getCategory();
                bizMediaId = record.getBizMediaId();
                bizDrawable = record.getBizDrawable();
                bizIconResId = record.getBizIconResId();
                content = record.getContent();
                subContent = record.getSubContent();
                action = record.getAction();
                actionListener = record.getActionListener();
                expireTime = record.getExpireTime();
                showProgress = record.getShowProgress();
                progress = record.getProgress();
                extension = record.getExtensionCopy();
            }
        }

        /**
         * Each call makes a new task from the Builder's current state. That task keeps a reference
         * to this Builder, and later Builder edits do not update the task's LiveData.
         */
        public EfficiencyIslandTask build() {
            return new EfficiencyIslandTask(this);
        }

        public Builder setBizId(String bizId) {
            this.bizId = bizId;
            return this;
        }

        public Builder setBizMediaId(String bizMediaId) {
            this.bizMediaId = bizMediaId;
            return this;
        }

        public Builder setCategory(EfficiencyIslandCategory category) {
            this.category = category;
            return this;
        }

        public Builder setBizDrawable(Drawable bizDrawable) {
            this.bizDrawable = bizDrawable;
            return this;
        }

        public Builder setBizIconResId(@DrawableRes Integer bizIconResId) {
            this.bizIconResId = bizIconResId;
            return this;
        }

        public Builder setContent(SpannableString content) {
            this.content = content;
            return this;
        }

        public Builder setSubContent(SpannableString subContent) {
            this.subContent = subContent;
            return this;
        }

        public Builder setAction(String action) {
            this.action = action;
            return this;
        }

        public Builder setActionListener(View.OnClickListener listener) {
            this.actionListener = listener;
            return this;
        }

        /**
         * Accepts null, which marks expireTime as "not set" again. setShowProgress and setProgress
         * take primitives and cannot do this.
         */
        public Builder setExpireTime(Long expireTime) {
            this.expireTime = expireTime;
            return this;
        }

        public Builder setShowProgress(boolean showProgress) {
            this.showProgress = showProgress;
            return this;
        }

        public Builder setProgress(int progress) {
            this.progress = progress;
            return this;
        }

        public Builder setExtension(Map<String, Object> extension) {
            // Copies the map, and a null map becomes empty, so later changes by the caller do not
            // leak in.
            this.extension = extension != null ? new HashMap<>(extension) : new HashMap<>();
            return this;
        }
    }
}
