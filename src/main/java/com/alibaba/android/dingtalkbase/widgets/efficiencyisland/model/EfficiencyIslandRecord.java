package com.alibaba.android.dingtalkbase.widgets.efficiencyisland.model;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import androidx.annotation.DrawableRes;
import android.annotation.NonNull;

/**
 * 效率岛任务记录类
 * 
 * <p>继承自 {@link EfficiencyIslandTask}，扩展了会话记录特有的功能：
 * <ul>
 *   <li>聚合标题管理 - 支持汇聚层的标题显示</li>
 *   <li>BizId 列表管理 - 维护一组相关的业务ID，支持添加、删除、清空等操作</li>
 *   <li>父级任务管理 - 管理任务的层级关系</li>
 * </ul>
 * 
 * <p>使用 Builder 模式创建实例，组合基类 Builder。
 */
public class EfficiencyIslandRecord extends EfficiencyIslandTask {

    public SpannableString aggregationTitle;
    /**
     * The field is public, so outside code can set it to null; the readers below therefore still
     * check for null.
     */
    public List<String> bizIds;
    public EfficiencyIslandTask parentTask;
    public RecordBuilder recordBuilder;
    /**
     * 构造函数，供 Builder 使用
     * 
     * @param builder 构建器实例，不能为 null
     */
    public EfficiencyIslandRecord(RecordBuilder builder) {
        super(builder.getTaskBuilder());
        // Keeps the builder itself. Later changes to that builder show through getRecordBuilder(),
        // but not through this record's own fields.
        this.recordBuilder = builder;
        this.aggregationTitle = builder.aggregationTitle;
        // 确保 bizIds 不为 null，如果 builder 中为 null 则创建新列表
        this.bizIds = (builder.bizIds != null ? new ArrayList<>(builder.bizIds) : new ArrayList<>());
        this.parentTask = builder.parentTask;
    }

    /**
     * 无参构造函数
     * 
     * <p>bizIds 字段会被初始化为空列表，其余字段为空。
     */
    public EfficiencyIslandRecord() {
        // Base-class fields keep their defaults and recordBuilder stays null.
        this.bizIds = new ArrayList<>();
    }

    public static SpannableString aggregationTitleOf(EfficiencyIslandRecord record) {
        return record.aggregationTitle;
    }

    /**
     * Returns the internal list, not a copy as getBizIds() does, so edits through it change this
     * record.
     */
    public static List bizIdsOf(EfficiencyIslandRecord record) {
        return record.bizIds;
    }

    public static EfficiencyIslandTask parentTaskOf(EfficiencyIslandRecord record) {
        return record.parentTask;
    }

    /**
     * 转换为 RecordBuilder，用于修改
     * 
     * @param record 要复制到 Builder 的任务，不能为 null
     * @return 新的 RecordBuilder 实例，包含此任务的数据（包括 bizIds 列表的副本）
     */
    public static RecordBuilder toBuilder(EfficiencyIslandRecord record) {
        return new RecordBuilder(record);
    }

    /**
     * 从 EfficiencyIslandTask 创建 RecordBuilder
     * 
     * @param task 要复制到 Builder 的效率岛任务，不能为 null，同时作为父级任务
     * @return 新的 RecordBuilder 实例，包含此任务的所有基类数据
     */
    public static RecordBuilder fromTask(EfficiencyIslandTask task) {
        // The source task becomes the parent of the new record. Its base fields go into a new base
        // builder, and bizIds start empty.
        return new RecordBuilder(task);
    }

    /**
     * 记录任务的 Builder 类
     * 
     * <p>使用构建器模式简化 {@link EfficiencyIslandRecord} 的创建过程，支持链式调用。
     * 基类字段通过内部的 {@link EfficiencyIslandTask.Builder} 设置。
     */
    public static class RecordBuilder {
        public final EfficiencyIslandTask.Builder taskBuilder;
        public SpannableString aggregationTitle;
        public List<String> bizIds;
        public EfficiencyIslandTask parentTask;

        /**
         * 使用已有的基类 Builder 创建构建器
         * 
         * @param taskBuilder EfficiencyIslandTask 的 Builder
         */
        public RecordBuilder (EfficiencyIslandTask.Builder taskBuilder){
            this.taskBuilder = taskBuilder;
            // Starts with an empty bizIds list and no parent or aggregation title.
            this.bizIds = new ArrayList<>();
        }

        public RecordBuilder(EfficiencyIslandTask task) {
            this.taskBuilder = new EfficiencyIslandTask.Builder(task);
            this.bizIds = new ArrayList<>();
            this.parentTask = task;
        }

        public RecordBuilder(EfficiencyIslandRecord record) {
            this.taskBuilder = new EfficiencyIslandTask.Builder(record);
            // The aggregation title reference is shared, while the bizIds list below is copied.
            this.aggregationTitle = record.aggregationTitle;

            // 设置 bizIds（复制列表，避免引用同一个列表）
            this.bizIds = (record.bizIds != null ? new ArrayList<>(record.bizIds) : new ArrayList<>());

            this.parentTask = record.parentTask;
        }

        /**
         * 设置任务标题
         * @param title 标题字符串
         * @return 构建器实例
         */
        public RecordBuilder setTitle(String title) {
            this.taskBuilder.setAction(title);
            return this;
        }

        /**
         * 设置任务点击事件回调
         * @param onClickListener 点击监听器
         * @return 构建器实例
         */
        public RecordBuilder setOnClickListener(View.OnClickListener onClickListener) {
            this.taskBuilder.setActionListener(onClickListener);
            return this;
        }

        /**
         * 设置任务的汇聚标题
         * @param aggregationTitle 汇聚标题
         * @return 构建器实例
         */
        public RecordBuilder setAggregationTitle(SpannableString aggregationTitle) {
            this.aggregationTitle = aggregationTitle;
            return this;
        }

        /**
         * 设置任务图标
         * @param icon 图标 Drawable
         * @return 构建器实例
         */
        public RecordBuilder setIcon(Drawable icon) {
            this.taskBuilder.setBizDrawable(icon);
            return this;
        }

        /**
         * 设置任务资源图标
         * @param iconRes 图标资源ID
         * @return 构建器实例
         */
        public RecordBuilder setIconRes(@DrawableRes Integer iconRes) {
            this.taskBuilder.setBizIconResId(iconRes);
            return this;
        }

        /**
         * 设置业务 ID（用于唯一标识业务数据）
         * 
         * @param bizId 业务 ID，可以为 null
         * @return 构建器实例，支持链式调用
         */
        public RecordBuilder setSubtitle(String bizId) {
            this.taskBuilder.setBizId(bizId);
            return this;
        }

        /**
         * 设置任务所属的业务ID列表（替换现有列表）
         * 
         * <p>设置后会替换现有列表，而不是追加。
         * 
         * @param bizIds 业务 ID 列表，可以为 null（会被设置为空列表）
         * @return 构建器实例，支持链式调用
         */
        public RecordBuilder setBizIds(List<String> bizIds) {
            // Copying keeps the caller's later edits to their list away from the builder.
            // Duplicates in the given list are kept, unlike with addBizId.
            this.bizIds = (bizIds != null) ? new ArrayList<>(bizIds) : new ArrayList<>();
            return this;
        }

        /**
         * 添加单个业务ID到列表
         * @param bizId 业务ID
         * @return 构建器实例
         */
        public RecordBuilder addBizId(String bizId) {
            // null and "" are ignored. The contains check is a linear scan that keeps insertion
            // order and lets each id added this way appear only once.
            if (bizId != null && !bizId.isEmpty()) {
                if (this.bizIds == null) {
                    this.bizIds = new ArrayList<>();
                }
                if (!this.bizIds.contains(bizId)) {
                    this.bizIds.add(bizId);
                }
            }
            return this;
        }

        /**
         * 清空业务ID列表
         * @return 构建器实例
         */
        public RecordBuilder clearBizIds() {
             // Clears in place. Records already built hold their own copy, so they are unaffected.
             if (this.bizIds != null) {
                 this.bizIds.clear();
             }
             return this;
        }

        /**
         * 设置业务描述（备注信息）
         * 
         * @param bizMediaId 业务描述，可以为 null
         * @return 构建器实例，支持链式调用
         */
        public RecordBuilder setDescription(String bizMediaId) {
            this.taskBuilder.setBizMediaId(bizMediaId);
            return this;
        }

        /**
         * 设置任务分组/分类标识
         * 
         * @param category 任务分组标识对象，可以为 null
         * @return 构建器实例，支持链式调用
         */
        public RecordBuilder setCategory(EfficiencyIslandCategory category) {
            this.taskBuilder.setCategory(category);
            return this;
        }

        /**
         * 设置任务显示文本
         * @param displayText 显示文本
         * @return 构建器实例
         */
        public RecordBuilder setDisplayText(SpannableString displayText) {
            this.taskBuilder.setContent(displayText);
            return this;
        }

        /**
         * 设置任务的过期时间
         * @param expireTime 过期时间戳（毫秒）
         * @return 构建器实例
         */
        public RecordBuilder setTimestamp(long expireTime) {
            this.taskBuilder.setExpireTime(expireTime);
            return this;
        }

        /**
         * 设置父级任务
         * @param parentTask 父级任务
         * @return 构建器实例
         */
        public RecordBuilder setParentTask(EfficiencyIslandTask parentTask) {
            this.parentTask = parentTask;
            return this;
        }

        /**
         * 构建任务对象
         * 
         * @return 新的 {@link EfficiencyIslandRecord} 实例，不为 null
         */
        public EfficiencyIslandRecord build() {
            // The record copies bizIds, so after this the builder's list and the record's list
            // change independently.
            return new EfficiencyIslandRecord(this);
        }

        /**
         * 获取任务构建器
         * 
         * @return 任务构建器实例
         */
        public EfficiencyIslandTask.Builder getTaskBuilder() {
             return taskBuilder;
        }

        /**
         * 获取聚合标题
         */
        public static SpannableString getAggregationTitle(RecordBuilder builder){
            return builder.aggregationTitle;
        }
        /**
         * 获取业务ID列表
         */
        public static List getBizIds(RecordBuilder builder){
            // Returns the builder's own list, not a copy.
            return builder.bizIds;
        }

        /**
         * 获取父级任务
         */
        public static EfficiencyIslandTask getParentTask(RecordBuilder builder){
            return builder.parentTask;
        }
    }

    /**
     * 获取聚合标题
     * 
     * @return 聚合标题，可能为 null
     */
    public SpannableString getAggregationTitle() {
        return aggregationTitle;
    }

    /**
     * 设置聚合标题
     * 
     * @param aggregationTitle 要设置的聚合标题，可以为 null
     */
    public void setAggregationTitle(SpannableString aggregationTitle) {
        this.aggregationTitle = aggregationTitle;
    }

    /**
     * 获取父级任务
     *
     * @return 父级任务
     */
    public EfficiencyIslandTask getParentTask() {
        return parentTask;
    }

    /**
     * 设置父级任务
     *
     * @param parentTask 父级任务
     */
    public void setParentTask(EfficiencyIslandTask parentTask) {
        this.parentTask = parentTask;
    }

    /**
     * 获取创建此记录时使用的 RecordBuilder
     *
     * @return 构建器，通过无参构造函数创建时为 null
     */
    public RecordBuilder getRecordBuilder() {
        return recordBuilder;
    }

    /**
     * 获取任务所属的业务ID列表
     * 
     * <p>注意：返回的列表是内部列表的副本，修改返回的列表不会影响原列表。
     * 如果需要修改列表，请使用 {@link #addBizId(String)}、{@link #removeBizId(String)} 或 {@link #setBizIds(List)} 方法。
     * 
     * @return 业务 ID 列表的副本，如果 bizIds 为 null 则返回空列表
     */
    public List<String> getBizIds() {
        return bizIds != null ? new ArrayList<>(bizIds) : new ArrayList<>();
    }

    /**
     * 设置任务所属的业务ID列表（替换现有列表）
     * 
     * <p>设置后会替换现有列表，而不是追加。如果需要追加，请使用 {@link #addBizId(String)} 方法。
     * 
     * @param bizIds 要设置的业务 ID 列表，可以为 null（会被设置为空列表）
     */
    public void setBizIds(List<String> bizIds) {
        // Duplicates in the given list are kept; only addBizId filters them.
        this.bizIds = (bizIds != null) ? new ArrayList<>(bizIds) : new ArrayList<>();
    }

    /**
     * 添加单个业务ID到列表
     * 
     * <p>如果列表中已经存在相同的 bizId，则不会重复添加。
     * 如果 bizIds 为 null，会自动创建列表。
     * 
     * @param bizId 要添加的业务ID，如果为 null 或空字符串则不会添加
     */
    public void addBizId(String bizId) {
        if (bizId != null && !bizId.isEmpty()) {
            if (bizIds == null) {
                bizIds = new ArrayList<>();
            }
            if (!bizIds.contains(bizId)) {
                bizIds.add(bizId);
            }
        }
    }

    /**
     * 从列表中移除业务ID
     * 
     * @param bizId 要移除的业务ID，如果为 null 则不会执行任何操作
     */
    public void removeBizId(String bizId) {
        if (bizIds != null && bizId != null) {
            // Removes only the first equal entry; a list set through setBizIds may still hold
            // another copy.
            bizIds.remove(bizId);
        }
    }

    /**
     * 清空业务ID列表
     * 
     * <p>如果 bizIds 为 null，则不会执行任何操作。
     */
    public void clearBizIds() {
        if (bizIds != null) {
            bizIds.clear();
        }
    }

    /**
     * 获取业务ID列表的大小
     * 
     * @return 业务ID列表的大小，如果 bizIds 为 null 则返回 0
     */
    public int getBizIdCount() {
        return bizIds != null ? bizIds.size() : 0;
    }

    /**
     * 检查是否有多个关联的业务ID
     * 
     * @return 如果有多个 bizId（bizIds 的大小 > 1），返回 true；否则返回 false
     */
    public boolean hasMultipleBizIds() {
        // Counts entries, so one id that appears twice through setBizIds also returns true.
        return getBizIdCount() > 1;
    }

    @NonNull
    @Override
    public String toString() {
        return "EfficiencyIslandRecord{" +
                "parent=" + super.toString() + ", " +
                "mAggregationTitle=" + aggregationTitle + ", " +
                "mBizIdList=" + bizIds +
                "}";
    }
}
